/*
 * Shows the product lines of an order. It reads the productIds and quantity strings from the
 * intent, posts them with the device code, and fills a ListView through OrderDetailAdapter with
 * the parsed beans. The list is hidden behind a loading indicator until a non-timeout response
 * arrives. A timeout response triggers login and resends the same request.
 */
package com.auto.autoround;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.auto.autoround.adapter.OrderDetailAdapter;
import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 订单清单
 *
 */
public class OrderDetailActivity extends BaseActivity{
	@ViewInject(id=R.id.listView1)
	ListView listView1;
	/**
	 * The adapter starts on this empty list. Parsed results are later handed over through setList
	 * rather than added here.
	 */
	private List<AutoParamBean> list = new ArrayList<AutoParamBean>();
	private OrderDetailAdapter adapter;
	private String productIds;
	private String quantity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		initView();
		sendData();
	}

	private void initView(){
		showBack();
		setMyTitle("商品清单");
		productIds = getIntent().getStringExtra("productIds");
		// Both extras are forwarded to the server as raw strings, with no parsing or checks here.
		quantity = getIntent().getStringExtra("quantity");
		adapter = new OrderDetailAdapter(this, list);
		listView1.setAdapter(adapter);
		
		showLoading(this, this);
		listView1.setVisibility(View.GONE);
	}
	
	private void sendData(){
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("productIds", productIds);
		params.put("quantity", quantity);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8088/arsys/businessapp/order/getProductModel.do", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				boolean timeOut = ParserUtils.isTimeOut(t, OrderDetailActivity.this);
				if(timeOut){
					login(OrderDetailActivity.this);
					// After login(...) the same productIds and quantity are posted again, and only
					// a non-timeout reply fills the list.
					sendData();
				}else{
					List<AutoParamBean> lists = ParserUtils.getOrderDetails(t);
					// A null parse result leaves the adapter unchanged, but the loading view is
					// still hidden and the list shown, empty.
					if(lists != null){
						adapter.setList(lists);
						adapter.notifyDataSetChanged();
						// The count is the number of beans, not a sum of quantities. For example,
						// three lines of 2 items each show "共3件".
						showRightText("共" + lists.size()+"件");
					}
					hideLoading(OrderDetailActivity.this);
					listView1.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				// On failure the loading view is hidden but the list stays GONE, so only the toast
				// is visible.
				hideLoading(OrderDetailActivity.this);
				Toast.makeText(OrderDetailActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
