/*
 * Lets the user pick a car brand and then one of its series, and hands the choice back to the
 * caller through setResult. One server request fills brandRows, which is sorted by first letter
 * and shown through a shared RowAdapter. Tapping a brand swaps that same list to the brand's
 * series rows, and tapping a series finishes the page with the result. The field brand records
 * which of the two views is showing, and back navigation uses it to return to the brands first.
 * Typing in the search box switches to a second list that matches brand and series names together.
 */
package com.auto.autoround;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.bean.BrandBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.LetterSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 选择汽车品牌和车系：按首字母排列的品牌列表，点品牌列出其车系，点车系返回
 * id（车系id）、seriesName、brandId、brandName
 */
public class LetterSortActivity extends BaseActivity {
	@ViewInject(id = R.id.et_msg_search)
	EditText et_msg_search;
	@ViewInject(id = R.id.city_content_container)
	View city_content_container;
	@ViewInject(id = R.id.list)
	ListView list;
	@ViewInject(id = R.id.tv_mid_letter)
	TextView tv_mid_letter;
	@ViewInject(id = R.id.right_letter)
	LetterSideBar right_letter;
	@ViewInject(id = R.id.search_content_container)
	View search_content_container;
	@ViewInject(id = R.id.search_list)
	ListView search_list;
	@ViewInject(id = R.id.search_empty)
	TextView search_empty;

	/**
	 * Holds brand rows only (series -1), kept in sorted order. The side bar's letter jump and the
	 * search both scan this list, and the main adapter shows it directly while brands are listed.
	 */
	private List<Row> brandRows = new ArrayList<Row>();
	private RowAdapter adapter;
	/**
	 * Both adapters use the same Row type and click handling; only the item layout differs, and
	 * the layout decides whether a letter header or a brand caption is drawn.
	 */
	private RowAdapter searchAdapter;
	// 正在看车系的品牌，null 为品牌列表
	private BrandBean brand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letter_sort);
		initView();
		sendData();
	}

	private void initView() {
		showBack();
		setMyTitle("选择汽车品牌");
		hideRight();
		adapter = new RowAdapter(R.layout.select_city_item);
		list.setAdapter(adapter);
		searchAdapter = new RowAdapter(R.layout.search_city_item);
		search_list.setAdapter(searchAdapter);
		// One listener serves both lists because every item is a Row, so select can tell from
		// series alone whether to drill down or return a result.
		AdapterView.OnItemClickListener click = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select((Row) parent.getItemAtPosition(position));
			}
		};
		list.setOnItemClickListener(click);
		search_list.setOnItemClickListener(click);
		right_letter.setOnLetterListener(new LetterSideBar.OnLetterListener() {
			@Override
			public void onLetter(String letter) {
				tv_mid_letter.setText(letter);
				tv_mid_letter.setVisibility(View.VISIBLE);
				// Jumps to the first brand row with that letter; a letter with no brands leaves
				// the list where it is. The index refers to brandRows, which matches the list only
				// while brands are shown, and the side bar is hidden at all other times.
				for (int i = 0; i < brandRows.size(); i++) {
					if (brandRows.get(i).letter.equals(letter)) {
						list.setSelection(i);
						break;
					}
				}
			}

			@Override
			public void onRelease() {
				tv_mid_letter.setVisibility(View.GONE);
			}
		});
		et_msg_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, so each keystroke rebuilds the search results from scratch.
				search(s.toString().trim());
			}
		});
		// The loading indicator goes up before the request and is hidden by either callback,
		// except on a session timeout, where it stays up while the request is retried.
		showLoading(this, this);
	}

	private void sendData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/buycustom/selectSyscarBrandAndSeries.do", params,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						// On a timed-out session this logs in and repeats the same request; none
						// of the rest of this callback runs.
						if (ParserUtils.isTimeOut(t, LetterSortActivity.this)) {
							login(LetterSortActivity.this);
							sendData();
							return;
						}
						hideLoading(LetterSortActivity.this);
						List<BrandBean> brands = ParserUtils.getBrand(t);
						// A null parse result means the server sent an error; its body text is
						// shown and the rows already loaded are left as they were.
						if (brands == null) {
							Toast.makeText(LetterSortActivity.this, ParserUtils.getBody(t), Toast.LENGTH_SHORT).show();
							return;
						}
						// Cleared before refilling so that a repeated request does not duplicate
						// brands.
						brandRows.clear();
						for (BrandBean b : brands) {
							brandRows.add(new Row(b, -1));
						}
						// 按首字母排，# 在最后；同字母保持服务器顺序
						Collections.sort(brandRows, new Comparator<Row>() {
							@Override
							public int compare(Row a, Row b) {
								// Example: letters A and # have keys 65 and 91, so the result is
								// -26 and A sorts first. Because # gets a key one past Z, it lands
								// after every letter.
								return key(a.letter) - key(b.letter);
							}

							private int key(String letter) {
								return "#".equals(letter) ? 'Z' + 1 : letter.charAt(0);
							}
						});
						showBrands();
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						Log.e("strMsg", "-----" + strMsg);
						hideLoading(LetterSortActivity.this);
						Toast.makeText(LetterSortActivity.this, "加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void showBrands() {
		// Clearing brand marks the brand view as current, which onBackPressed checks.
		brand = null;
		setMyTitle("选择汽车品牌");
		right_letter.setVisibility(View.VISIBLE);
		adapter.setList(brandRows);
		// Scrolls back to the top because the list contents were just replaced.
		list.setSelection(0);
	}

	private void showSeries(BrandBean b) {
		brand = b;
		setMyTitle(b.getCarBrandName());
		right_letter.setVisibility(View.GONE);
		List<Row> rows = new ArrayList<Row>();
		// Builds one row per comma-separated series name, each pointing back to its brand by
		// index. A brand whose carName is null or empty yields an empty list.
		for (int i = 0; i < split(b.getCarName()).length; i++) {
			rows.add(new Row(b, i));
		}
		adapter.setList(rows);
		list.setSelection(0);
	}

	/** 品牌行列出其车系，车系行带着结果返回 */
	private void select(Row row) {
		if (row.series < 0) {
			// Clearing the search box fires afterTextChanged, which hides the search results and
			// shows the main list before the series are loaded into it.
			et_msg_search.setText("");
			showSeries(row.brand);
			return;
		}
		Intent intent = new Intent();
		// The series id is taken from the same position in the comma-separated carModelId list, so
		// carModelId and carName must list the series in the same order.
		intent.putExtra("id", split(row.brand.getCarModelId())[row.series]);
		intent.putExtra("seriesName", row.name());
		intent.putExtra("brandId", row.brand.getCarBrandId());
		intent.putExtra("brandName", row.brand.getCarBrandName());
		setResult(RESULT_OK, intent);
		finish();
	}

	/** 按名称找品牌和车系，空串回到列表 */
	private void search(String text) {
		// An empty query, including one that held only spaces before trimming, returns to the main
		// list and leaves the search adapter untouched.
		if (text.length() == 0) {
			search_content_container.setVisibility(View.GONE);
			city_content_container.setVisibility(View.VISIBLE);
			return;
		}
		// Matching is a case-insensitive substring test. A brand whose own name matches is listed,
		// followed by each of its matching series, so one brand can add several rows. Example: the
		// query a against brand Audi with series A4,Q5 gives the Audi row and then the A4 row.
		text = text.toLowerCase();
		List<Row> rows = new ArrayList<Row>();
		for (Row b : brandRows) {
			if (b.name().toLowerCase().contains(text)) {
				rows.add(b);
			}
			String[] names = split(b.brand.getCarName());
			for (int i = 0; i < names.length; i++) {
				if (names[i].toLowerCase().contains(text)) {
					rows.add(new Row(b.brand, i));
				}
			}
		}
		searchAdapter.setList(rows);
		// The empty hint appears only when nothing matched.
		search_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		city_content_container.setVisibility(View.GONE);
		search_content_container.setVisibility(View.VISIBLE);
	}

	@Override
	public void back(View v) {
		// The title bar's back button goes through onBackPressed, so it also steps from the series
		// back to the brands.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// 车系列表先退回品牌列表
		if (brand != null) {
			showBrands();
		} else {
			super.onBackPressed();
		}
	}

	private static String[] split(String s) {
		// Returns an empty array for null or empty input. String.split also drops trailing empty
		// strings, so A,B, gives two names.
		return s == null || s.length() == 0 ? new String[0] : s.split(",");
	}

	/** 汉字按 GB2312 一级字库（拼音序）取首字母，字母取大写，其余为 # */
	private static String firstLetter(String name) {
		// Blank or null names are grouped under #.
		if (name == null || name.trim().length() == 0) {
			return "#";
		}
		char c = name.trim().charAt(0);
		// ASCII characters are upper-cased, and only A to Z count as letters, so a name starting
		// with a digit or a symbol goes under #.
		if (c < 128) {
			c = Character.toUpperCase(c);
			return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
		}
		try {
			// Characters outside ASCII are looked up by their GBK bytes; anything that does not
			// encode to exactly two bytes falls through to #.
			byte[] b = String.valueOf(c).getBytes("GBK");
			if (b.length == 2) {
				// Each byte minus 160 gives the row and the position within the row, combined as
				// row times 100 plus position. This is the same form as the GB_SECTION bounds.
				int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
				// GB_SECTION holds one more entry than GB_LETTERS, so i + 1 stays in range. A code
				// gets letter i when it lies from GB_SECTION[i] up to but not including
				// GB_SECTION[i + 1]; codes below the first bound or at or above the last one get
				// #.
				for (int i = 0; i < GB_LETTERS.length(); i++) {
					if (code >= GB_SECTION[i] && code < GB_SECTION[i + 1]) {
						return String.valueOf(GB_LETTERS.charAt(i));
					}
				}
			}
		} catch (Exception e) {
			// An encoding failure is only logged, and the name is grouped under #.
			Log.i("LetterSortActivity", e.toString());
		}
		return "#";
	}

	// 一级汉字各拼音首字母的起始区位码（无 I、U、V）
	private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
	/**
	 * Sorted ascending: entry i is where letter i begins and entry i + 1 is where it ends.
	 */
	private static final int[] GB_SECTION = { 1601, 1637, 1833, 2078, 2274,
			2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
			4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };

	/** 一行：品牌（series 为 -1）或它的第 series 个车系 */
	static class Row {
		BrandBean brand;
		int series;
		/**
		 * Derived from the brand name even on series rows; only brand rows use it for ordering and
		 * headers.
		 */
		String letter;

		Row(BrandBean brand, int series) {
			this.brand = brand;
			this.series = series;
			letter = firstLetter(brand.getCarBrandName());
		}

		String name() {
			// Series names are split again on every call, so the index holds only while the
			// brand's carName is unchanged.
			return series < 0 ? brand.getCarBrandName() : split(brand.getCarName())[series];
		}
	}

	class RowAdapter extends BaseAdapter {
		private int layout;
		/**
		 * Starts empty so that getCount works before any data arrives.
		 */
		private List<Row> rows = new ArrayList<Row>();

		RowAdapter(int layout) {
			this.layout = layout;
		}

		void setList(List<Row> rows) {
			// Keeps the given list itself, so a later change to brandRows shows up after the next
			// notifyDataSetChanged.
			this.rows = rows;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are recycled, so every view below is set on each call, including hiding
			// whatever a previous row showed.
			if (convertView == null) {
				convertView = LayoutInflater.from(LetterSortActivity.this).inflate(layout, parent, false);
			}
			Row row = rows.get(position);
			((TextView) convertView.findViewById(R.id.column_title)).setText(row.name());
			// The header view exists only in some item layouts; when the lookup returns null, this
			// step is skipped.
			TextView group_title = (TextView) convertView.findViewById(R.id.group_title);
			if (group_title != null) {
				// 品牌列表里每个字母的第一行带字母标题
				boolean first = row.series < 0
						&& (position == 0 || !rows.get(position - 1).letter.equals(row.letter));
				group_title.setText(row.letter);
				group_title.setVisibility(first ? View.VISIBLE : View.GONE);
			}
			// Where the layout has this caption, brand rows show a fixed brand label in place of a
			// parent brand name.
			TextView search_province = (TextView) convertView.findViewById(R.id.search_province);
			if (search_province != null) {
				// 搜到的车系标出所属品牌
				search_province.setText(row.series < 0 ? "品牌" : row.brand.getCarBrandName());
			}
			return convertView;
		}
	}
}
