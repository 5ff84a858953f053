/*
 * Binds a list of AutoParamBean rows into swipeable list items. generateView inflates the row
 * layout and wires its SwipeLayout, and fillValues writes one bean's fields into that row's views.
 * setSelectItem marks one row for highlighting. Swiping a row open shows a menu whose click posts
 * the product to the focus service through sendData and then closes the swipe. setList only swaps
 * the list reference and does not notify the list view.
 */
package com.auto.autoround.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.CarTypeActivity;
import com.auto.autoround.R;
import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.SimpleSwipeListener;
import com.auto.autoround.widget.SwipeLayout;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AutoParamAdapter extends BaseSwipeAdapter {

	private List<AutoParamBean> list;
	private Activity activity;
	/**
	 * Position drawn with the highlight colour. The starting value of -1 matches no row, because
	 * positions start at 0, so nothing is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;

	public AutoParamAdapter(List<AutoParamBean> list, Activity activity) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setList(List<AutoParamBean> list) {
		this.list = list;
	}

	/**
	 * Only stores the index; the highlight appears when rows are next bound, because fillValues
	 * compares each position with it.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same swipe container id, whatever the position.
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflating against parent with attachToRoot false applies the parent's layout params
		// without adding the row to it.
		final View v = inflater.inflate(R.layout.auto_param_item, parent, false);
		final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		// While the item is swiped open, a click on it closes it again
		swipeLayout.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
				// The click listener is installed on open and removed in onClose, so a closed row
				// keeps no click handler from here.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						swipeLayout.close();
					}
				});
			}

			@Override
			public void onClose(SwipeLayout layout) {
				super.onClose(layout);
				v.setOnClickListener(null);
			}
		});
		return v;
	}

	/**
	 * 填充View中的内容
	 * 
	 * @param position
	 * @param convertView
	 */
	@Override
	public void fillValues(int position, View convertView) {
		// Views are looked up on every bind rather than cached in a holder, so each bind repeats
		// these findViewById calls.
		TextView pcd = (TextView) convertView.findViewById(R.id.pcd);
		TextView size = (TextView) convertView.findViewById(R.id.size);
		TextView et = (TextView) convertView.findViewById(R.id.et);
		TextView center_bore = (TextView) convertView
				.findViewById(R.id.center_bore);
		TextView price = (TextView) convertView.findViewById(R.id.price);
		TextView market_price = (TextView) convertView.findViewById(R.id.market_price);
		TextView scope_price = (TextView) convertView.findViewById(R.id.scope_price);
		
		TextView quantity = (TextView) convertView.findViewById(R.id.quantity);
		TextView no_quantity = (TextView) convertView.findViewById(R.id.no_quantity);
		
		TextView color = (TextView) convertView.findViewById(R.id.color);
		
		TextView ad_description = (TextView) convertView.findViewById(R.id.ad_description);
		
		TextView select_car_type = (TextView) convertView.findViewById(R.id.select_car_type);
		
		LinearLayout price_layout = (LinearLayout) convertView.findViewById(R.id.price_layout);
		LinearLayout scope_layout = (LinearLayout) convertView.findViewById(R.id.scope_layout);
		
		final SwipeLayout swipeLayout = (SwipeLayout) convertView
				.findViewById(getSwipeLayoutResourceId(position));
		
		// Rows are reused, so both branches must set the background.
		if (position == selectItem) {
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.param_bg));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		// paramBean is captured for the fitted-car click. The menu click instead reads
		// list.get(position) at click time, so after setList it uses whichever bean is then at
		// that position.
		final AutoParamBean paramBean = list.get(position);
		convertView.findViewById(R.id.ll_menu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendData(list.get(position).getProductId());
						swipeLayout.close();
					}
				});
		// Default text for a standard item. The custom branch below runs afterwards and overwrites
		// pcd, et and center bore, so the order of these blocks matters.
		pcd.setText(paramBean.getPcd() + "*" + paramBean.getHole());
		size.setText(paramBean.getJValue() + "*" + paramBean.getAutosize());
		et.setText(paramBean.getEtValue());
		// An ob value of "0" shows a fixed label instead of the number.
		if ("0".equals(paramBean.getOb())) {
			center_bore.setText("全适配");
		} else {
			center_bore.setText(paramBean.getOb());
		}
		// Custom items show placeholders for the fitting data, only autosize for the size, and the
		// scope price panel instead of the price panel. Both branches set both visibilities
		// because rows are reused.
		if ("1".equals(paramBean.getIscustom())) {
			pcd.setText("无");
			center_bore.setText("无");
			et.setText("无");
			size.setText(paramBean.getAutosize());
			scope_price.setText("价格：￥"+paramBean.getScopePrice());
			scope_layout.setVisibility(View.VISIBLE);
			price_layout.setVisibility(View.GONE);
		} else {
			scope_layout.setVisibility(View.GONE);
			price_layout.setVisibility(View.VISIBLE);
		}
		// Stock shows only for a non-empty quantity that parses above 0; null, empty, 0 or
		// negative values show the out-of-stock label. A non-empty value must be a decimal integer
		// for parseInt.
		if (paramBean.getQuantity() != null && !"".equals(paramBean.getQuantity()) 
				&& Integer.parseInt(paramBean.getQuantity()) > 0) {
			no_quantity.setVisibility(View.GONE);
			quantity.setVisibility(View.VISIBLE);
			quantity.setText("库存  "+paramBean.getQuantity());
		} else {
			no_quantity.setVisibility(View.VISIBLE);
			quantity.setVisibility(View.GONE);
		}
		price.setText("进货价 ¥" + AppUtils.getPrice(paramBean));
		
		String adDescription = paramBean.getAdDescription();
		// "0" counts as no description. INVISIBLE keeps the line's space in the layout, unlike
		// GONE.
		if (adDescription != null && !"".equals(adDescription)
				&& !"0".equals(adDescription)) {
			ad_description.setVisibility(View.VISIBLE);
			ad_description.setText(adDescription);
		} else {
			ad_description.setVisibility(View.INVISIBLE);
		}
		
		// A missing price falls back to "0". The value is in hundredths: "12345" shows as 123.45,
		// and "100" prints as 1.0 because a double is concatenated.
		String productPrice = "0";
		if (paramBean.getProductPrice() != null
				&& !"".equals(paramBean.getProductPrice())) {
			productPrice = paramBean.getProductPrice();
		}
		market_price.setText("零售价  ¥" + Double.parseDouble(productPrice) / 100);
		
		String colorName = "无";
		if (paramBean.getColorName() != null
				&& !"".equals(paramBean.getColorName())) {
			colorName = paramBean.getColorName();
		}
		color.setText("颜色："+colorName);
		
		/**
		 * 点击适合车型
		 */
		select_car_type.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(activity,CarTypeActivity.class);
				// Passes the bean's fitting-car value under the extra key fitcar to
				// CarTypeActivity.
				intent.putExtra("fitcar",paramBean.getFitCar());
				activity.startActivity(intent);
			}
		});
	}
	
	/**
	 * Posts deviceCode and productId as form parameters through FinalHttp. In the success
	 * callback, ParserUtils.isOK judges the response body and picks the toast. Transport failures
	 * are only logged and show no toast.
	 */
	private void sendData(String productId) {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.getImei());
		params.put("productId", productId);
		FinalHttp fh = new FinalHttp();
		fh.post(
                "http://203.0.113.10:8088/arsys/businessapp/userfocus/addFocus.do",
				params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						boolean isOk = ParserUtils.isOK(t);
						if (isOk) {
							Toast.makeText(activity, "添加成功！", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(activity, "添加失败，请稍后重试！",
									Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						Log.e("strMsg", "-----" + strMsg);
					}
				});
	}

}
