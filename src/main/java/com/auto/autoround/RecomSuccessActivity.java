/*
 * Lists the user's orders from the server with their rebates, lets the user select them one by one
 * or all at once, shows the total of the selected rebates, and sends the user to the contact
 * screen to claim them. getList turns each order into an inner list with one entry per
 * comma-separated image URL, and only the first entry of each inner list carries the selection
 * flag and the rebate used in totals. Row changes arrive as a broadcast handled by mReceiver,
 * which recomputes the total from the adapter's checked states, while ckAll flips every row and
 * flag records what the select-all box does next.
 */
package com.auto.autoround;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.adapter.ReSuccessAdapter;
import com.auto.autoround.bean.OrderBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.CustomDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class RecomSuccessActivity extends BaseActivity {
	@ViewInject(id=R.id.listView1)
	ListView listView1;
	private ReSuccessAdapter adapter;
	/**
	 * Outer index is the order, inner entries are that order's images; the same list is handed to
	 * the adapter.
	 */
	private List<List<OrderBean>> lists=new ArrayList<List<OrderBean>>();
	@ViewInject(id=R.id.loading_layout)
	LinearLayout loading_layout;
	@ViewInject(id=R.id.no_data)
	TextView no_data;
	@ViewInject(id=R.id.shop_layout)
	RelativeLayout shop_layout;
	@ViewInject(id=R.id.checkbox_all,click="ckAll")
	ImageView checkbox_all;
	@ViewInject(id=R.id.submit,click="submit")
	Button submit;
	@ViewInject(id=R.id.money)
	TextView money;
	/**
	 * True means the next ckAll selects every order; false means it clears them.
	 */
	private boolean flag=true;
	/**
	 * Two fixed decimals, so 12.5 is shown as "12.50" and 0 as "0.00".
	 */
	private DecimalFormat df=new DecimalFormat("0.00");//保留两位小数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recom_success);
		Application.getInstance().addActivity(this);
		initView();
		sendData();
	}

	private void initView() {
		showBack();
		setMyTitle("推荐成功订单");
		hideRight();
		adapter=new ReSuccessAdapter(this,lists);
		listView1.setAdapter(adapter);
		showLoading(this,this);
		//注册广播接收事件
				registerReceiver(mReceiver, new IntentFilter("com.auto.recom_listview_checkbox"));
	}

	private void sendData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode",Application.deviceId);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/order/listOrders.do", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				boolean isTimeOut;
				isTimeOut = ParserUtils.isTimeOut(t,RecomSuccessActivity.this);
				if(isTimeOut){
					login(RecomSuccessActivity.this);
					sendData();
				}else{
					// The old rows are cleared only once a real response is in hand, so a timeout
					// retry does not wipe them.
					lists.clear();
					List<OrderBean> listOrder=ParserUtils.getOrderList(t);
					if(listOrder!=null&&listOrder.size()>0){
						shop_layout.setVisibility(View.VISIBLE);
						for(int i=0;i<listOrder.size();i++){
							lists.add(getList(listOrder.get(i)));
						}
					}else{
						no_data.setVisibility(View.VISIBLE);
						shop_layout.setVisibility(View.GONE);
					}
					adapter.setLists(lists);
					adapter.notifyDataSetChanged();
					hideLoading(RecomSuccessActivity.this);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				hideLoading(RecomSuccessActivity.this);
				Toast.makeText(RecomSuccessActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}
	public List<OrderBean> getList(OrderBean bean){
		List<OrderBean> list=new ArrayList<OrderBean>();
		// For "a.jpg,b.jpg" two entries are made that share the order's id, rebate, price and name
		// but each has its own image.
		String[] url=bean.getProductImageUrl().split(",");
		for (int i = 0; i < url.length; i++) {
			OrderBean b=new OrderBean();
			b.setProductImageUrl(url[i]);
			b.setTotalPayable(bean.getTotalPayable());
			b.setOrderId(bean.getOrderId());
			b.setRebate(bean.getRebate());
			b.setProductName(bean.getProductName());
			list.add(b);
		}
		return list;
	}
	public void submit(View view){
		new CustomDialog.Builder(RecomSuccessActivity.this)
		.setContent("是否前往联系客服提取返利？").setOnConfirmLisenter("是", new CustomDialog.OnConfirmLisenter() {

			@Override
			public void onClick(
					CustomDialog dialog, View v) {
				Intent intent = new Intent(
						RecomSuccessActivity.this,
						ContactActivity.class);
				startActivity(intent);
				finish();
			}
		}).setOnCancelLisenter("否", new CustomDialog.OnCancelLisenter() {

			@Override
			public void onClick(
					CustomDialog dialog,
					View v) {
				dialog.dismiss();
			}
		}).setCancelable(true).create().show();
	}
			
	public void ckAll(View view) {
		double total=0;
		/* 全选框是否选中，改变图片 */
		if (flag) {
			for (int i = 0; i < lists.size(); i++) {
				lists.get(i).get(0).setIs_selected(true);
				// The rebate is an integer in hundredths: "1250" adds 12.5 to the total, and a
				// rebate that is not an integer makes parseInt throw.
				double price=Integer.parseInt(lists.get(i).get(0).getRebate())*0.01;
				total += price;
			}
			flag = false;
			checkbox_all.setBackgroundResource(R.drawable.checkbox_sel);
		} else {
			for (int i = 0; i < lists.size(); i++) {
				lists.get(i).get(0).setIs_selected(false);
				// Clearing everything resets the total, so the label reads "0.00".
				total=0;
			}
			flag = true;
			checkbox_all.setBackgroundResource(R.drawable.checkbox);
		}
		money.setText(df.format(total)+"");
		adapter.setLists(lists);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initView.
		unregisterReceiver(mReceiver);
	}
	//接收ListView中checkbox变化的广播
		private BroadcastReceiver mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("com.auto.recom_listview_checkbox".equals(action)) {
					int checkboxCount = 0;// 记录被选中的checkbox的个数
					double total=0;
					// Checked position i is taken to be the same order as lists index i, and each
					// checked row adds its rebate in hundredths to the total.
					for (int i = 0; i < adapter.getmChecked().size(); i++) {
						if (adapter.getmChecked().get(i)) {
							checkboxCount++;
							double price=Integer.parseInt(lists.get(i).get(0).getRebate())*0.01;
							total += price;
							lists.get(i).get(0).setIs_selected(true);
						}else{
							lists.get(i).get(0).setIs_selected(false);
						}
					}
					money.setText(df.format(total)+"");
					// When every row is checked the select-all box is shown as selected and flag
					// becomes false, so the next ckAll clears them; with no rows, 0 equals 0 and
					// the box is also shown as selected.
					if (checkboxCount == adapter.getmChecked().size()) {
						flag = false;
						checkbox_all.setBackgroundResource(R.drawable.checkbox_sel);
					} else {
						flag = true;
						checkbox_all.setBackgroundResource(R.drawable.checkbox);
					}
				}
			}
		};
}
