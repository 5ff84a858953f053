/*
 * Shows the shopping cart. It loads this device's cart entries from the server into a
 * pull-to-refresh list, keeps a running total of the checked entries, and lets the user check all
 * entries, delete the checked ones or go on to order confirmation with them. The adapter's checked
 * flags (getmChecked) are read by index in step with `list`. The three broadcast receivers are
 * registered in onCreateView and unregistered in onDestroyView; they recompute the total and the
 * select-all state, or reload the cart. The right-hand title text switches between a normal mode,
 * where submit settles, and an edit mode, where submit deletes.
 */
package com.auto.autoround.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.AutoParamActivity;
import com.auto.autoround.ConfirmOrderActivity;
import com.auto.autoround.MainActivity;
import com.auto.autoround.R;
import com.auto.autoround.adapter.ShopAdapter;
import com.auto.autoround.bean.ShopBean;
import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.CustomDialog;
import com.auto.autoround.widget.PullListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 购物车界面
 */
public class AutoShopFrag extends Fragment implements View.OnClickListener,
		PullListView.OnRefreshListener, AdapterView.OnItemClickListener {

	private View mView;
	private PullListView listView1;
	/**
	 * Cart entries, indexed in step with adapter.getmChecked(); sendData replaces the whole list
	 * after a non-empty load, and deleteData removes entries from it.
	 */
	private List<ShopBean> list = new ArrayList<ShopBean>();
	private ShopAdapter adapter;
	private String url = "http://203.0.113.10:8088/arsys/businessapp/cart/listCarts.do";
	/**
	 * Sum of count × price over the checked entries. For example, a checked entry with count 2 at
	 * 10.5 and another with count 1 at 3 give 24.0.
	 */
	private double money;
	private MainActivity activity;
	private TextView go_index, money_text, right_text;
	private Button submit;
	private LinearLayout linearLayout1;
	private ImageView checkbox_all;
	/**
	 * True after a reload or while some entry is unchecked; ckAll reads it to decide whether a tap
	 * on checkbox_all selects everything or clears everything.
	 */
	private boolean notAllChecked = true;
	private LinearLayout money_layout;
	private RelativeLayout shop_layout;
	/**
	 * Entries chosen for deletion in deleteOrSubmit, kept so that deleteData's success handler can
	 * remove those same objects from `list`.
	 */
	private List<ShopBean> del_list;

	// ListView的checkbox选择切换广播
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// Runs when an item checkbox changes. It copies each adapter flag into the entry's
		// is_selected, sums count × price for the checked entries and counts them, then sets the
		// select-all state.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.auto.shop_listview_checkbox".equals(action)) {
				double sum = 0;
				int count = 0;

				for (int i = 0; i < adapter.getmChecked().size(); i++) {
					if (adapter.getmChecked().get(i)) {
						count++;
						double price = AppUtils.getPrices(list.get(i));
						int num = Integer.parseInt(list.get(i).getCount());
						sum += num * price;
						list.get(i).setIs_selected(true);
					} else {
						list.get(i).setIs_selected(false);
					}
				}
				money = sum;

				// When every flag is set, select-all shows as selected, so the next tap on
				// checkbox_all goes through the clearing branch of ckAll.
				if (count == adapter.getmChecked().size()) {
					notAllChecked = false;
					checkbox_all.setBackgroundResource(R.drawable.checkbox_sel);
				} else {
					notAllChecked = true;
					checkbox_all.setBackgroundResource(R.drawable.checkbox);
				}
				initMoney();
			}
		}
	};

	// ListView的Count选择切换广播
	private BroadcastReceiver cReceiver = new BroadcastReceiver() {
		// Recomputes the total the same way, but loops over list.size() and leaves the select-all
		// state unchanged. sendData and deleteData trigger it through the "com.auto.change_price"
		// broadcast.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.auto.change_price".equals(action)) {
				double sum = 0;

				for (int i = 0; i < list.size(); i++) {
					if (adapter.getmChecked().get(i)) {
						double price = AppUtils.getPrices(list.get(i));
						int num = Integer.parseInt(list.get(i).getCount());
						sum += num * price;
						list.get(i).setIs_selected(true);
					} else {
						list.get(i).setIs_selected(false);
					}
				}
				money = sum;

				initMoney();
			}
		}
	};

	// 刷新的广播
	private BroadcastReceiver fReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.auto.refresh".equals(action)) {
				// A "com.auto.refresh" broadcast sent from elsewhere reloads the cart from the
				// server.
				sendData();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.auto_shop_frg, null);
		activity = (MainActivity) getActivity();
		activity.setMyTitle("购物车");
		activity.hideRight();
		// initView must run before sendData and setListener, because the request callbacks and
		// listeners use the views and the adapter it creates.
		initView();
		sendData();
		setListener();
		// These registrations pair with the unregister calls in onDestroyView, so each view
		// creation registers the receivers once.
		activity.registerReceiver(mReceiver, new IntentFilter(
				"com.auto.shop_listview_checkbox"));
		activity.registerReceiver(cReceiver, new IntentFilter(
				"com.auto.change_price"));
		activity.registerReceiver(fReceiver, new IntentFilter(
				"com.auto.refresh"));
		return mView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		activity.unregisterReceiver(mReceiver);
		activity.unregisterReceiver(cReceiver);
		activity.unregisterReceiver(fReceiver);
	}

	/**
	 * Posts the device code. On a timeout response it logs in again and retries. On a non-empty
	 * cart it shows the cart views, swaps the new list into the adapter and resets the select-all
	 * state and edit label. On an empty result it shows the go-home link. onRefreshComplete runs
	 * in every path to end the pull indicator.
	 */
	private void sendData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);

		FinalHttp fh = new FinalHttp();
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {

				boolean timeOut = ParserUtils.isTimeOut(t, activity);

				if (timeOut) {
					activity.login(activity);
					// Each timeout response leads to another login and another request.
					sendData();
				} else {
					List<ShopBean> listCarts = ParserUtils.getListCarts(t);
					if (listCarts != null && listCarts.size() > 0) {
						shop_layout.setVisibility(View.VISIBLE);
						go_index.setVisibility(View.GONE);
						linearLayout1.setVisibility(View.VISIBLE);
						money_layout.setVisibility(View.VISIBLE);
						submit.setText("结算");
						list = listCarts;
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						// Sent as a broadcast so that cReceiver recomputes money from the new list
						// and the adapter's flags.
						activity.sendBroadcast(new Intent("com.auto.change_price"));

						notAllChecked = true;
						checkbox_all.setBackgroundResource(R.drawable.checkbox);
						// Puts the title back in normal mode; together with the "结算" label set
						// above, this keeps the title and submit in step.
						activity.showRightText("编辑");
					} else {
						shop_layout.setVisibility(View.GONE);
						go_index.setVisibility(View.VISIBLE);
						linearLayout1.setVisibility(View.GONE);
						activity.hideRight();
					}

					listView1.setVisibility(View.VISIBLE);
					activity.hideLoading(mView);

				}
				listView1.onRefreshComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				// Even on failure, the list is revealed and loading hidden, so the screen does not
				// stay on the loading view.
				shop_layout.setVisibility(View.VISIBLE);
				listView1.setVisibility(View.VISIBLE);
				activity.hideLoading(mView);
				listView1.onRefreshComplete();
				Toast.makeText(activity, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void initView() {
		listView1 = (PullListView) mView.findViewById(R.id.listView1);
		money_text = (TextView) mView.findViewById(R.id.money);
		go_index = (TextView) mView.findViewById(R.id.go_index);
		checkbox_all = (ImageView) mView.findViewById(R.id.checkbox_all);
		money_layout = (LinearLayout) mView.findViewById(R.id.money_layout);
		linearLayout1 = (LinearLayout) mView.findViewById(R.id.linearLayout1);
		shop_layout = (RelativeLayout) mView.findViewById(R.id.shop_layout);
		submit = (Button) mView.findViewById(R.id.submit);
		// right_text is looked up on the activity, not in mView, because it sits in the host's
		// title bar.
		right_text = (TextView) activity.findViewById(R.id.right_text);

		adapter = new ShopAdapter(activity, list);
		listView1.setAdapter(adapter);
		listView1.setVisibility(View.GONE);
		// The list stays hidden behind the loading view until sendData's first response.
		activity.showLoading(activity, mView);

		listView1.setOnRefreshListener(this);
		listView1.setOnItemClickListener(this);
	}

	public void initMoney() {
		// money is a double, so the text uses Java's default double form, e.g. 24.0 becomes
		// "￥24.0".
		money_text.setText("￥" + money);
	}

	private void setListener() {
		checkbox_all.setOnClickListener(this);
		right_text.setOnClickListener(this);
		submit.setOnClickListener(this);
		go_index.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 去首页
		case R.id.go_index:
			// Restarts MainActivity on position 0 and finishes the current one.
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("position", 0);
			startActivity(intent);
			activity.finish();
			break;
		// 全选或取消
		case R.id.checkbox_all:
			ckAll();
			break;
		// 删除或提交订单
		case R.id.submit:
			deleteOrSubmit();
			break;

		// 切换删除总价条
		case R.id.right_text:
			// The title label is the mode state: "编辑" means normal mode, and tapping it hides the
			// total and relabels submit to "删除"; deleteOrSubmit branches on that submit label.
			if("编辑".equals(right_text.getText().toString())){
				activity.showRightText("完成");
				money_layout.setVisibility(View.GONE);
				submit.setText("删除");
			}else{
				activity.showRightText("编辑");
				money_layout.setVisibility(View.VISIBLE);
				submit.setText("结算");
			}
			

			break;

		default:
			break;
		}
	}

	/**
	 * 删除或结算
	 */
	private void deleteOrSubmit() {
		if ("删除".equals(submit.getText())) {
			del_list = new ArrayList<ShopBean>();
			List<Boolean> checkeds = adapter.getmChecked();
			// Collects the ids of the checked entries, separated by commas: checked ids 7 and 9
			// give "7,9". A comma is added only when the buffer is already non-empty. The buffer
			// is final because the dialog's listener reads it.
			final StringBuffer id = new StringBuffer();
			for (int i = 0; i < checkeds.size(); i++) {
				if(checkeds.get(i)){
					del_list.add(list.get(i));
					if(id.length()!=0){
						id.append(",");
					}
					id.append(list.get(i).getId());
				}
			}
			
			
			
			// The delete request is sent only from the confirm button; cancel just dismisses the
			// dialog.
			new CustomDialog.Builder(activity).setContent("是否删除选中的商品？").setOnConfirmLisenter("删除", new CustomDialog.OnConfirmLisenter() {
				
				@Override
				public void onClick(CustomDialog dialog, View v) {
					deleteData(id.toString());
					dialog.dismiss();
				}
			}).setOnCancelLisenter("  取消   ", new CustomDialog.OnCancelLisenter() {
				
				@Override
				public void onClick(CustomDialog dialog, View v) {
					dialog.dismiss();
				}
			}).setCancelable(true).create().show();

		}else if ("结算".equals(submit.getText())) {
			// Settling needs at least one checked entry. getCheckedList returns an ArrayList,
			// which is what lets the Serializable cast hold for the "list" extra.
			if(hasChecked()){
				Intent intent = new Intent(activity, ConfirmOrderActivity.class);
				intent.putExtra("list", (Serializable) getCheckedList());
				startActivity(intent);
			}else{
				Toast.makeText(activity, "请选择至少一款商品结算", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 得到所选的list
	 * 
	 * @return
	 */
	public List<ShopBean> getCheckedList() {
		// Filters `list` by the adapter's flags at the same index and returns the matches in list
		// order.
		List<Boolean> checkeds = adapter.getmChecked();
		List<ShopBean> ckList = new ArrayList<ShopBean>();
		for (int i = 0; i < checkeds.size(); i++) {
			if (checkeds.get(i)) {
				ckList.add(list.get(i));
			}
		}
		return ckList;
	}

	/**
	 * 删除
	 * @param id 
	 */
	private void deleteData(String id) {
		// Posts the device code with the comma-separated ids. On an OK reply it removes the
		// del_list entries from `list`, switches to the empty-cart layout when nothing remains,
		// redraws the list and broadcasts so the total is recomputed over what is left.
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("id", id);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/cart/deleteCart.do", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				boolean isOk = ParserUtils.isOK(t);
				if (isOk) {
					for (int i = 0; i < del_list.size(); i++) {
						list.remove(del_list.get(i));
					}
					
					if(list.size()==0){
						go_index.setVisibility(View.VISIBLE);
						linearLayout1.setVisibility(View.GONE);
						shop_layout.setVisibility(View.GONE);
						activity.hideRight();
					}
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					activity.sendBroadcast(new Intent("com.auto.change_price"));
					Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				Toast.makeText(activity, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 判断是否选择了物品
	 * 
	 * @return
	 */
	private boolean hasChecked() {
		// Returns at the first set flag; with no flags at all the result is false.
		for (int i = 0; i < adapter.getmChecked().size(); i++) {
			if (adapter.getmChecked().get(i)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 全选或取消
	 */
	private void ckAll() {
		// Toggles every entry: either it marks all entries selected and sums count × price, or it
		// clears them all with a total of 0. It writes is_selected on the entries rather than the
		// adapter's flags, then redraws through setList.
		double sum = 0;
		if (notAllChecked) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setIs_selected(true);
				double price = AppUtils.getPrices(list.get(i));
				int num = Integer.parseInt(list.get(i).getCount());
				sum += num * price;
			}
			notAllChecked = false;
			checkbox_all.setBackgroundResource(R.drawable.checkbox_sel);
		} else {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setIs_selected(false);
			}
			sum = 0;
			notAllChecked = true;
			checkbox_all.setBackgroundResource(R.drawable.checkbox);
		}

		money = sum;
		money_text.setText("￥" + sum);
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// A pull gesture reloads the cart through the same request as the first load.
		sendData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity,AutoParamActivity.class);
		// The position is reduced by one before indexing `list`, so position 1 opens the product
		// of the first entry.
		intent.putExtra("productId", list.get(position-1).getProductId());
		startActivity(intent);
	}
}
