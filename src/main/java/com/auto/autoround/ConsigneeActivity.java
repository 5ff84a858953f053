/*
 * Shows the user's consignee addresses in a list fetched by a POST carrying the device id, and
 * hands the chosen address back to the calling screen as a result. The list reloads on creation,
 * on a "com.auto.consignee" broadcast, and when a child screen returns a canceled result carrying
 * data. The field lists backs item clicks and the back button. The field position, set by a child
 * screen's result, picks which entry back() returns.
 */
package com.auto.autoround;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.adapter.ConsigneeAdapter;
import com.auto.autoround.bean.ConsigneeBean;
import com.auto.autoround.bean.ShopBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ConsigneeActivity extends BaseActivity {
	@ViewInject(id = R.id.listView1 , itemClick="onItemClick")
	ListView listView1;
	@ViewInject(click="toSave" , id = R.id.button1)
	Button button1;
	@ViewInject(id = R.id.no_data)
	TextView no_data;
	/**
	 * Entries that back item clicks and back(); this field is replaced only when a fetch returns
	 * at least one entry.
	 */
	private List<ConsigneeBean> lists = new ArrayList<ConsigneeBean>();
	private ConsigneeAdapter adapter;
	private List<ShopBean> shopList;
	/**
	 * Row index kept as a string from a RESULT_FIRST_USER result; null or empty means back()
	 * attaches no address.
	 */
	private String position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consignee);
		Application.getInstance().addActivity(this);
		initView();
		sendData();
	}

	private void initView() {
		showBack();
		setMyTitle("收货地址");
		hideRight();
		adapter = new ConsigneeAdapter(this,lists);
		listView1.setAdapter(adapter);
		// Registered here and unregistered in onDestroy, so a broadcast with this action reloads
		// the list while the activity exists.
		registerReceiver(mReceiver, new IntentFilter("com.auto.consignee"));	
	}
	
	private void sendData() {
		AjaxParams params = new AjaxParams();	
		params.put("deviceCode",Application.deviceId);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/consignee/listUserConsignees.do", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// A timed-out session triggers login and then the same request again; each further
				// timeout repeats that.
				boolean timeOut = ParserUtils.isTimeOut(t,
						ConsigneeActivity.this);
				if (timeOut) {
					login(ConsigneeActivity.this);
					sendData();
				} else {	
					List<ConsigneeBean> list = ParserUtils.getListConsignees(t);
					if(list !=null && list.size()>0){
					lists = list;
					adapter.setList(list);
					adapter.notifyDataSetChanged();	
					no_data.setVisibility(View.GONE);
					listView1.setVisibility(View.VISIBLE);
					}else{
						no_data.setVisibility(View.VISIBLE);
						listView1.setVisibility(View.GONE);
						if (list == null) {
							list = new ArrayList<ConsigneeBean>();
						} else {
							list.clear();
						}
						adapter.setList(list);
						adapter.notifyDataSetChanged();	
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				Toast.makeText(ConsigneeActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}


	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked address goes back to the caller under the key consigneeBean with
		// RESULT_CANCELED, the same code back() uses.
		ConsigneeBean consigneeBean = lists.get(position);
		Intent intent = new Intent(this, ConfirmOrderActivity.class);
		intent.putExtra("consigneeBean", consigneeBean);
		setResult(RESULT_CANCELED, intent);
		finish();
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.auto.consignee".equals(action)) {
				sendData();
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// Only resultCode is examined; requestCode is not, so every child started for a result is
		// handled alike.
		switch (resultCode) {
		case RESULT_CANCELED:
			if(data !=null){
				position = null; // 删了地址，记下的编辑位置已不对
				sendData();
			}
			break;
		// Records the row position a child screen reports, so that back() can return that address.
		case RESULT_FIRST_USER:
			if(data.hasExtra("position")){
				position = data.getStringExtra("position");
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void toSave(View view){
		Intent intent = new Intent(this,AddConsigneeActivity.class);
		// The add screen is opened with is_delete set to 0 and request code 0; its result returns
		// through onActivityResult.
		intent.putExtra("is_delete", 0);
		startActivityForResult(intent, 0);
	}
	
	@Override
	public void back(View view) {
		Intent intent = new Intent(this, ConfirmOrderActivity.class);
		intent.putExtra("list", (Serializable) shopList);
		// position is parsed as an int to index lists, e.g. "2" returns the third address.
		if(position !=null && !"".equals(position)){
			intent.putExtra("consigneeBean", lists.get(Integer.parseInt(position)));
		}
		setResult(RESULT_CANCELED, intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
}
