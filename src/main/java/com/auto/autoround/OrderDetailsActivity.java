/*
 * Shows one order's details, fetched from the server by the order id in the launching intent, and
 * offers actions that depend on the order's state code. onCreate builds the views and shows a
 * loading state, then sendData posts the request. Its success callback stores the parsed product
 * list and order bean in shared fields, and initOrder renders them. Every button handler reads
 * orderBean, so each one depends on that load having finished. Cancelling posts a second request
 * and, on success, broadcasts the "com.auto.order_frag" action and closes the screen; money values
 * arrive as integer cents strings.
 */
package com.auto.autoround;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.adapter.OrderMainifestAdapter;
import com.auto.autoround.alipay.OrderInfo;
import com.auto.autoround.bean.AutoOrderBean;
import com.auto.autoround.bean.ShopBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.CustomDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class OrderDetailsActivity extends BaseActivity {
	@ViewInject(id = R.id.manifest_listview)
	ExpandableListView eListView;// 订单清单listView
	@ViewInject(id = R.id.logistics_layout, click = "selectLogistics")
	LinearLayout logistics_layout;// 物流查询
	@ViewInject(id = R.id.cancel_order, click = "cancelOrder")
	Button cancel_order;// 取消订单
	@ViewInject(id = R.id.confirm_order, click = "confirmOrder")
	Button confirm_order;// 预付定金
	@ViewInject(id = R.id.pay_w, click = "payW")
	Button pay_w;// 付款尾款
	@ViewInject(id = R.id.user_name)
	TextView user_name;// 用户名
	@ViewInject(id = R.id.user_address)
	TextView user_address;// 用户地址
	@ViewInject(id = R.id.user_phone)
	TextView user_phone;// 用户电话
	@ViewInject(id = R.id.order_status)
	TextView order_status;// 订单状态
	@ViewInject(id = R.id.order_time)
	TextView order_time;// 订单时间
	@ViewInject(id = R.id.invoiceTitle)
	TextView invoiceTitle;// 发票信息
	@ViewInject(id = R.id.order_id)
	TextView order_id;// 订单编号
	@ViewInject(id = R.id.payment_type)
	TextView payment_type;// 支付方式
	@ViewInject(id = R.id.money)
	TextView money;// 订单金额
	@ViewInject(id = R.id.scrollView1)
	ScrollView scrollView1;// ScrollView
	@ViewInject(id = R.id.loading)
	LinearLayout loading;
	@ViewInject(id = R.id.content_layout)
	LinearLayout content_layout;
	/**
	 * Shares list and orderBean with this activity; they are pushed in again through setList and
	 * setOrderBean once the response arrives.
	 */
	private OrderMainifestAdapter adapter;// 订单清单适配器
	private String orderId;// 订单id
	/**
	 * Stays null until sendData succeeds; initOrder and every click handler dereference it.
	 */
	private AutoOrderBean orderBean;// 订单bean
	private List<ShopBean> list = new ArrayList<ShopBean>();
	/**
	 * Formats cent amounts scaled by 0.01 with exactly two decimals.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details);
		Application.getInstance().addActivity(this);
		initView();
		sendData();
	}

	private void initView() {
		showBack();
		setMyTitle("订单详情");
		hideRight();
		orderId = getIntent().getStringExtra("orderId");
		// orderBean is still null at this point; the real values reach the adapter only in the
		// success callback.
		adapter = new OrderMainifestAdapter(this, list, orderBean);
		eListView.setAdapter(adapter);
		int groupCount = eListView.getCount();
		for (int i = 0; i < groupCount; i++) {
			eListView.expandGroup(i);
		}
		// The content layout stays hidden behind the loading view until a response comes back.
		showLoading(this, OrderDetailsActivity.this);
		loading.setVisibility(View.VISIBLE);
		content_layout.setVisibility(View.GONE);
	}

	private void sendData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("orderId", orderId);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/order/getOrder.do", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				// On a session timeout the activity logs in again and repeats the same request,
				// and it does so each time the response is judged timed out.
				boolean timeOut = ParserUtils.isTimeOut(t, OrderDetailsActivity.this);
				if (timeOut) {
					login(OrderDetailsActivity.this);
					sendData();
				} else {
					Map<String, Object> map = ParserUtils.getOrder(t);
					// This replaces the field's reference, so the activity and the adapter both
					// hold the freshly parsed list.
					list = (List<ShopBean>) map.get("list");
					adapter.setList(list);
					orderBean = (AutoOrderBean) map.get("orderBean");
					adapter.setOrderBean(orderBean);
					// Must come after orderBean is assigned, because initOrder dereferences it.
					initOrder();
					adapter.notifyDataSetChanged();
					hideLoading(OrderDetailsActivity.this);
					content_layout.setVisibility(View.VISIBLE);
					loading.setVisibility(View.GONE);
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				// Only the loading view is hidden here; the content stays GONE, so the toast is
				// the only thing left showing the failure.
				hideLoading(OrderDetailsActivity.this);
				loading.setVisibility(View.GONE);
				Toast.makeText(OrderDetailsActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}

		});

	}

	@SuppressLint("SimpleDateFormat")
	protected void initOrder() {
		user_name.setText(orderBean.getAddressee());// 用户名
		user_phone.setText(orderBean.getReceiptPhone());// 用户电话
		user_address.setText(orderBean.getReceiptAddress());// 用户地址
		order_id.setText(orderId + "");// 订单编号
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// createTime is parsed as epoch milliseconds; a non-numeric value throws
		// NumberFormatException.
		long createTime = Long.parseLong(orderBean.getCreateTime());
		order_time.setText(sdf.format(new Date(createTime)));// 订单生成时间
		invoiceTitle.setText("".equals(orderBean.getInvoiceTitle()) ? "无发票信息" : orderBean.getInvoiceTitle());// 发票信息
		if ("1".equals(orderBean.getPayment())) {// 支付方式
			payment_type.setText("全额支付");
		} else {
			payment_type.setText("预付定金");
		}
		order_status.setText(stateText(orderBean.getState()));// 订单状态
		// State "4" (balance due) appends the amount already paid when hasAmount is present, e.g.
		// totalPayable "12345" and hasAmount "5000" give "123.45  已付:￥50.00".
		if ("4".equals(orderBean.getState())) {
			if (orderBean.getHasAmount() != null) {
				money.setText(df.format(Integer.parseInt(orderBean.getTotalPayable()) * 0.01) + "  已付:￥" + df.format(Integer.parseInt(orderBean.getHasAmount()) * 0.01));// 订单金额及已付金额
			} else {
				money.setText(df.format(Integer.parseInt(orderBean.getTotalPayable()) * 0.01) + "");// 订单金额
			}
		} else {
			money.setText(df.format(Integer.parseInt(orderBean.getTotalPayable()) * 0.01) + "");// 订单金额
		}
		// State 1 shows cancel and deposit, 4 swaps them for the balance button, and 6 or 8 reveal
		// logistics; any other state keeps the layout's default visibility.
		if ("1".equals(orderBean.getState())) {// 如果是待付款状态就显示取消订单和预付定金
			cancel_order.setVisibility(View.VISIBLE);
			confirm_order.setVisibility(View.VISIBLE);
		} else if ("4".equals(orderBean.getState())) {
			cancel_order.setVisibility(View.GONE);
			confirm_order.setVisibility(View.GONE);// 按钮布局
			pay_w.setVisibility(View.VISIBLE);

		} else if ("6".equals(orderBean.getState()) || "8".equals(orderBean.getState())) {
			logistics_layout.setVisibility(View.VISIBLE);// 查询物流
		}
	}

	public void payW(View view) {
		OrderInfo info = new OrderInfo();
		info.setOrderId(orderBean.getOrderId());// 订单号
		info.setSubject("Autoround");// 订单标题
		// A missing hasAmount counts as nothing paid yet.
		int hasAmount = orderBean.getHasAmount() == null ? 0 : Integer.parseInt(orderBean.getHasAmount());
		// The balance is totalAmount minus the paid cents, shifted two places: "20000" minus 5000
		// gives 15000, which becomes "150.00".
		info.setTotal_fee(BigDecimal.valueOf(Integer.parseInt(orderBean.getTotalAmount()) - hasAmount).movePointLeft(2).toPlainString());// 尾款
		info.setTotal_feew(orderBean.getTotalAmount());// 订单金额
		info.setBody(orderBean.getProductName());// 订单内容
		Intent intent = new Intent(this, PaymentActivity.class);
		intent.putExtra("info", info);
		startActivity(intent);
	}

	/**
	 * No request is sent unless the user confirms with "是"; "否" only closes the dialog.
	 */
	public void cancelOrder(View view) {
		new CustomDialog.Builder(this).setContent("是否取消该订单？").setOnConfirmLisenter("是", new CustomDialog.OnConfirmLisenter() {

			@Override
			public void onClick(CustomDialog dialog, View v) {
				sendCancelOrder();
				dialog.dismiss();
			}
		}).setOnCancelLisenter("否", new CustomDialog.OnCancelLisenter() {

			@Override
			public void onClick(CustomDialog dialog, View v) {
				dialog.dismiss();
			}
		}).setCancelable(true).create().show();
	}

	public void confirmOrder(View view) {
		OrderInfo info = new OrderInfo();
		info.setOrderId(orderBean.getOrderId());// 订单号
		info.setSubject("Autoround");// 订单标题
		// Full payment charges all of totalPayable; otherwise integer division halves it and drops
		// an odd cent, so "12345" gives 6172, which becomes "61.72".
		if ("1".equals(orderBean.getPayment())) {
			info.setTotal_fee(BigDecimal.valueOf(Integer.parseInt(orderBean.getTotalPayable())).movePointLeft(2).toPlainString());
		} else {
			info.setTotal_fee(BigDecimal.valueOf(Integer.parseInt(orderBean.getTotalPayable()) / 2).movePointLeft(2).toPlainString());
		}
		info.setTotal_feew(orderBean.getTotalPayable());// 订单金额
		info.setBody(orderBean.getProductName());// 订单内容
		Intent intent = new Intent(this, PaymentActivity.class);
		intent.putExtra("info", info);
		startActivity(intent);

	}

	/**
	 * Passes the logistics number and the company code to the tracking screen as "postid" and
	 * "type".
	 */
	public void selectLogistics(View view) {
		Intent intent = new Intent(this, OrderTrackActivity.class);
		intent.putExtra("postid", orderBean.getLogisticsOrder());
		intent.putExtra("type", orderBean.getLogisticsCompanyCode());
		startActivity(intent);

	}

	/**
	 * 判断订单的状态
	 * 
	 * @param stateCode
	 */
	private String stateText(String stateCode) {
		// A null or non-numeric code throws here; codes not listed below, such as 0 or 7, map to
		// null.
		int state = Integer.parseInt(stateCode);

		return state == -1 ? "取消订单" : state == 1 ? "待付款" : state == 2 ? "备货中" : state == 3 ? "备货完成" : state == 4 ? "待付尾款" : state == 5 ? "待发货"
				: state == 6 ? "确认收货" : state == 8 ? "完成" : null;
	}

	private void sendCancelOrder() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("orderId", orderId);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/order/cancelOrder.do", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				// Only a positive result broadcasts and closes the screen; otherwise the user
				// stays on the details page.
				boolean ok = ParserUtils.isOK(t);
				if (ok) {
					Toast.makeText(OrderDetailsActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
					sendBroadcast(new Intent("com.auto.order_frag"));
					finish();
				} else {
					Toast.makeText(OrderDetailsActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				Toast.makeText(OrderDetailsActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}

		});

	}

}
