/*
 * Lists the user's custom product orders, fetched by a POST carrying the device IMEI and shown in
 * a pull-to-refresh list. The same sendData runs on creation, on a pull refresh and on a
 * "com.auto.custom" broadcast. Each reply or failure ends the refresh indicator, and every
 * non-timeout reply or failure hides the loading view.
 */
package com.auto.autoround;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.adapter.CustomListAdapter;
import com.auto.autoround.bean.CustomBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.PullListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CustomListActivity extends BaseActivity implements PullListView.OnRefreshListener {
	@ViewInject(id = R.id.listView1)
	PullListView listView;
	@ViewInject(id = R.id.no_data)
	TextView no_data;
	private CustomListAdapter adapter;
	/**
	 * Emptied after each successful fetch and handed to the adapter only when the parser returns
	 * null.
	 */
	private List<CustomBean> list = new ArrayList<CustomBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_list);
		initView();
		sendData();
	}

	private void initView() {
		showBack();
		setMyTitle("定制产品");
		hideRight();
		adapter = new CustomListAdapter(this,list);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		showLoading(this, this);
		// Unregistered in onDestroy; a broadcast with this action re-runs sendData.
		registerReceiver(mReceiver, new IntentFilter("com.auto.custom"));	
	}

	private void sendData()
	{
		AjaxParams params = new AjaxParams();
		params.put("deviceCode",Application.getImei());
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/buycustom/selectBuyCustominfo.do", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				boolean timeOut = ParserUtils.isTimeOut(t,CustomListActivity.this);
				// On timeout it logs in and re-sends; onRefreshComplete below still runs for this
				// reply.
				if(timeOut){
					login(CustomListActivity.this);
					sendData();
				}else {	
					list.clear();
					List<CustomBean> customList = ParserUtils.getCustomList(t);
					// The placeholder shows for null or empty results, yet the list view is made
					// visible in both cases.
					if(customList ==null || customList.size()==0){
						no_data.setVisibility(View.VISIBLE);
					}else{
						no_data.setVisibility(View.GONE);
					}
					// The adapter takes the parsed list itself when present, otherwise the cleared
					// field list, so it never gets null.
					adapter.setList(customList == null ? list : customList);
					adapter.notifyDataSetChanged();
					listView.setVisibility(View.VISIBLE);
					hideLoading(CustomListActivity.this);
				}
				listView.onRefreshComplete();	
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				hideLoading(CustomListActivity.this);
				listView.onRefreshComplete();
				Toast.makeText(CustomListActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.auto.custom".equals(action)) {
				sendData();
			}
		}
	};

	@Override
	public void onRefresh() {
		// A pull refresh reuses the same request; its callbacks call onRefreshComplete to close
		// the indicator.
		sendData()	;	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

}
