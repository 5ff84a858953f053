/*
 * Shows the user's orders for one tab in a pull-to-refresh list. initView turns the tab index from
 * the "position" argument into an order state, wires the adapter and registers a receiver.
 * sendData posts the device code, plus the state when it is non-zero. On success it rebuilds list
 * with one inner list per order, toggles the empty-data text and broadcasts "com.auto.user_frag".
 * A load runs again on pull-to-refresh, on a "com.auto.order_frag" broadcast, or after an expired
 * token, when login is called and the request is repeated.
 */
package com.auto.autoround.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.R;
import com.auto.autoround.UserAllOrderActivity;
import com.auto.autoround.adapter.AllOrderAdapter;
import com.auto.autoround.bean.OrderBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.PullListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AllOrderFragment extends Fragment implements PullListView.OnRefreshListener{

	private UserAllOrderActivity activity;
	private PullListView listView;
	private AllOrderAdapter adapter;
	/**
	 * Each inner list comes from getList and holds copies of one order, one per image URL, so the
	 * adapter sees one entry per order.
	 */
	private List<List<OrderBean>> list = new ArrayList<List<OrderBean>>();
	private TextView no_data;
	
	private View mView;
	/**
	 * Holds the tab index from the arguments until initPosition replaces it with the state code
	 * sent to the server; 0 means no state filter.
	 */
	private int position;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.all_order_layout, null);
		no_data = (TextView) mView.findViewById(R.id.no_data);
		
		initView();
		sendData();
		
		return mView;
	}
	private void initView() {
		// The host activity must be a UserAllOrderActivity, or this cast fails.
		activity = (UserAllOrderActivity) getActivity();
		listView = (PullListView) mView.findViewById(R.id.listView1);
		// Must be read before initPosition, which rewrites it in place.
		position = getArguments().getInt("position");
		initPosition();
		adapter = new AllOrderAdapter(activity, list);
		listView.setAdapter(adapter);
		// The list stays hidden behind the loading view until a response arrives.
		listView.setVisibility(View.GONE);
		activity.showLoading(activity,mView);
		
		listView.setOnRefreshListener(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.auto.order_frag");
		// Registered on the activity here and unregistered in onDestroyView, so each created view
		// adds exactly one registration.
		activity.registerReceiver(mReceiver, filter);
	}
	// 将页签位置映射为订单状态
	private void initPosition() {
		// Tab 2 becomes state 5 and tab 3 becomes state 6. Tabs 0 and 1 keep their values, and any
		// other index passes through unchanged.
		switch (position) {
		case 0:
			position = 0;
			break;
		case 1:
			position = 1;
			break;
		case 2:
			position = 5;
			break;
		case 3:
			position = 6;
			break;
		}
	}
	private void sendData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode",Application.getImei());
		// The first tab (state 0) sends no "state" parameter, so all orders are requested.
		if(position!=0){
			params.put("state", position+"");
		}
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/order/listMyOrders.do", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// 判断token是否过期
				boolean timeOut = ParserUtils.isTimeOut(t,activity);
				if (timeOut) {
					activity.login(activity);
					sendData();
				} else {
					// Clearing first makes each refresh replace the shown orders instead of
					// appending to them.
					list.clear();
					List<OrderBean> orderList = ParserUtils.getOrderList(t);
					if(orderList!=null){
						for(int i=0;i<orderList.size();i++){
							list.add(getList(orderList.get(i)));
						}
					}
					if(orderList ==null || list.size()==0){
						no_data.setVisibility(View.VISIBLE);
					}else{
						no_data.setVisibility(View.GONE);
					}
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					
					// Sent after every successful load so that receivers of "com.auto.user_frag"
					// can react.
					activity.sendBroadcast(new Intent("com.auto.user_frag"));
					listView.setVisibility(View.VISIBLE);
					activity.hideLoading(mView);
				}
				// Runs in both branches, so the pull-to-refresh header is reset even when the
				// token had expired.
				listView.onRefreshComplete();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				listView.setVisibility(View.VISIBLE);
				activity.hideLoading(mView);
				listView.onRefreshComplete();
				Toast.makeText(activity, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(mReceiver != null){
			activity.unregisterReceiver(mReceiver);
		}
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("com.auto.order_frag".equals(action)){
				sendData();
			}
		}
	};
	
	public List<OrderBean> getList(OrderBean bean){
		List<OrderBean> list = new ArrayList<OrderBean>();
		// For example, "a.jpg,b.jpg" gives two beans that share name, state, amounts and order id
		// and differ only in image URL. A string without commas gives a single bean.
		String[] url = bean.getProductImageUrl().split(",");
		
		for(int i=0;i<url.length;i++){
			OrderBean b = new OrderBean();
			b.setProductName(bean.getProductName());
			b.setProductImageUrl(url[i]);
			b.setState(bean.getState());
			b.setPayment(bean.getPayment());
			b.setTotalAmount(bean.getTotalAmount());
			b.setHasAmount(bean.getHasAmount());
			b.setTotalPayable(bean.getTotalPayable());
			b.setOrderId(bean.getOrderId());
			b.setIscustom(bean.getIscustom());
			list.add(b);
		}
		return list;
	}
	@Override
	public void onRefresh() {
		sendData();
	}
}
