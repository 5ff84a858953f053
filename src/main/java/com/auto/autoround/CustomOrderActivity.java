/*
 * Loads and displays one custom order, identified by the orderId extra. A loading view is shown
 * until the detail request answers. The response is parsed into a map holding an order bean and an
 * optional custom bean. initOrder fills the buyer, status and money fields and chooses which
 * action buttons appear from the order state. initCustom fills the product and front/rear
 * specification fields. The buttons then act on the loaded order bean: cancelling posts a cancel
 * request, paying builds an OrderInfo for PaymentActivity, and the logistics row opens tracking.
 * Money values arrive as integer strings and are shown divided by 100 with two decimals.
 */
package com.auto.autoround;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.alipay.OrderInfo;
import com.auto.autoround.bean.AutoOrderBean;
import com.auto.autoround.bean.CustomBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.CustomDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 定制订单详情
 * 
 */
public class CustomOrderActivity extends BaseActivity {

	@ViewInject(id = R.id.user_name)
	TextView user_name;
	@ViewInject(id = R.id.user_phone)
	TextView user_phone;
	@ViewInject(id = R.id.user_address)
	TextView user_address;
	@ViewInject(id = R.id.order_id)
	TextView order_id;
	@ViewInject(id = R.id.invoiceTitle)
	TextView invoiceTitle;
	@ViewInject(id = R.id.order_time)
	TextView order_time;
	@ViewInject(id = R.id.order_status)
	TextView order_status;
	@ViewInject(id = R.id.payment_type)
	TextView payment_type;
	@ViewInject(id = R.id.confirm_order, click = "confirmOrder")
	Button confirm_order;
	@ViewInject(id = R.id.cancel_order, click = "cancelOrder")
	Button cancel_order;
	@ViewInject(id = R.id.pay_w, click = "payW")
	Button pay_w;
	@ViewInject(id = R.id.logistics_layout, click = "selectLogistics")
	LinearLayout logistics_layout;
	@ViewInject(id = R.id.custom_img)
	ImageView custom_img;
	@ViewInject(id = R.id.series_name)
	TextView series_name;
	@ViewInject(id = R.id.brand_name)
	TextView brand_name;
	@ViewInject(id = R.id.amount)
	TextView amount;
	@ViewInject(id = R.id.quantity)
	TextView quantity;

	@ViewInject(id = R.id.size)
	TextView size;
	@ViewInject(id = R.id.pcd)
	TextView pcd;
	@ViewInject(id = R.id.j_value)
	TextView j_value;
	@ViewInject(id = R.id.et)
	TextView et;
	@ViewInject(id = R.id.center_bore)
	TextView center_bore;

	@ViewInject(id = R.id.b_size)
	TextView b_size;
	@ViewInject(id = R.id.b_pcd)
	TextView b_pcd;
	@ViewInject(id = R.id.b_j_value)
	TextView b_j_value;
	@ViewInject(id = R.id.b_et)
	TextView b_et;
	@ViewInject(id = R.id.b_center_bore)
	TextView b_center_bore;
	@ViewInject(id = R.id.fdetail)
	TextView fdetail;
	@ViewInject(id = R.id.fcolor)
	TextView fcolor;
	@ViewInject(id = R.id.bdetail)
	TextView bdetail;
	@ViewInject(id = R.id.bcolor)
	TextView bcolor;
	@ViewInject(id = R.id.money)
	TextView money;
	@ViewInject(id = R.id.remark)
	TextView remark;

	@ViewInject(id = R.id.content_layout)
	LinearLayout content_layout;
	@ViewInject(id = R.id.loading)
	LinearLayout loading;
	/**
	 * Assigned only from the detail response. The click handlers dereference it, so they assume
	 * the load has finished.
	 */
	private AutoOrderBean orderBean;
	private CustomBean customBean;
	private FinalBitmap fb;
	private String orderId;
	/**
	 * Two fixed decimals for scaled money. For example, 12345 * 0.01 formats as "123.45".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_order);
		initView();
		sendData();
	}

	/**
	 * Content stays hidden behind the loading views until sendData's callback swaps them.
	 */
	private void initView() {
		orderId = getIntent().getStringExtra("orderId");
		fb = FinalBitmap.create(this);
		showBack();
		setMyTitle("订单详情");
		hideRight();
		showLoading(this, this);
		loading.setVisibility(View.VISIBLE);
		content_layout.setVisibility(View.GONE);
	}

	private void sendData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("orderId", orderId);
		FinalHttp fh = new FinalHttp();
		String url = "http://203.0.113.10:8088/arsys/businessapp/buycustom/selectBuyCustomInfoOrderDetail.do";
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				boolean timeOut = ParserUtils.isTimeOut(t,
						CustomOrderActivity.this);
				// On timeout, the code logs in again and repeats the same request, leaving the
				// loading state in place.
				if (timeOut) {
					login(CustomOrderActivity.this);
					sendData();
				} else {
					// When the parse yields null, no fields are filled, but the loading view is
					// still replaced by the (empty) content layout.
					Map<String, Object> map = ParserUtils.getCustomOrder(t);
					if (map != null) {
						if (map.containsKey("customBean")) {
							customBean = (CustomBean) map.get("customBean");
						}
						// orderBean is read without a containsKey check and is used by initOrder
						// immediately. customBean is applied only when present.
						orderBean = (AutoOrderBean) map.get("orderBean");
						initOrder();
						if (customBean != null) {
							initCustom(customBean);
						}
					}
					hideLoading(CustomOrderActivity.this);
					content_layout.setVisibility(View.VISIBLE);
					loading.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				hideLoading(CustomOrderActivity.this);
				loading.setVisibility(View.GONE);
				Toast.makeText(CustomOrderActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	protected void initOrder() {
		user_name.setText(orderBean.getAddressee());
		user_phone.setText(orderBean.getReceiptPhone());
		user_address.setText(orderBean.getReceiptAddress());
		order_id.setText(orderBean.getOrderId() + "");
		// Only an exact empty string gets the "no invoice" placeholder. Any other value, including
		// null, is passed through unchanged.
		invoiceTitle.setText("".equals(orderBean.getInvoiceTitle()) ? "无发票信息"
				: orderBean.getInvoiceTitle());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// createTime is treated as epoch milliseconds, as java.util.Date(long) expects, and
		// formatted in the device's time zone.
		long createTime = Long.parseLong(orderBean.getCreateTime());
		order_time.setText(sdf.format(new Date(createTime)));
		order_status.setText(stateText(orderBean.getState()));
		// Payment "1" is labelled as full payment. Every other value is labelled as a deposit.
		payment_type.setText("1".equals(orderBean.getPayment()) ? "全额支付" : "预付定金");
		// State 4 also shows the amount already paid. For example, totalPayable "50000" and
		// hasAmount "20000" display "500.00  已付:￥200.00".
		if ("4".equals(orderBean.getState())) {
			money.setText(df.format(Integer.parseInt(orderBean
					.getTotalPayable()) * 0.01)
					+ "  已付:￥"
					+ df.format(Integer.parseInt(orderBean.getHasAmount()) * 0.01));
		} else {
			money.setText(df.format(Integer.parseInt(orderBean
					.getTotalPayable()) * 0.01));
		}
		// State 1 shows cancel and confirm. State 4 hides both and shows the balance payment
		// button. States 6 and 8 reveal the logistics row. Any other state leaves the layout's
		// default visibility.
		if ("1".equals(orderBean.getState())) {
			cancel_order.setVisibility(View.VISIBLE);
			confirm_order.setVisibility(View.VISIBLE);
		} else if ("4".equals(orderBean.getState())) {
			cancel_order.setVisibility(View.GONE);
			confirm_order.setVisibility(View.GONE);
			pay_w.setVisibility(View.VISIBLE);
		} else if ("6".equals(orderBean.getState())
				|| "8".equals(orderBean.getState())) {
			logistics_layout.setVisibility(View.VISIBLE);
		}
	}

	protected void initCustom(CustomBean bean) {
		fb.display(custom_img, bean.getHubSelectedImageUrl());
		brand_name.setText("品牌: " + bean.getHubbrandName());
		series_name.setText("系列: " + bean.getHubseriesName());
		String fquantity = bean.getFquantity();
		String bquantity = bean.getBquantity();
		// Front and back quantities are added, and null or empty values are skipped. For example,
		// "2" and "" give 2, and "2" and "2" give 4.
		int sum = 0;
		if (fquantity != null && !"".equals(fquantity)) {
			sum += Integer.parseInt(fquantity);
		}
		if (bquantity != null && !"".equals(bquantity)) {
			sum += Integer.parseInt(bquantity);
		}
		quantity.setText("数量: " + sum);
		// A missing amount shows "无". Otherwise the integer value is divided by 100, so "8800"
		// becomes "88.00".
		if (bean.getAmount() != null) {
			amount.setText("总额: " + df.format(Integer.parseInt(bean.getAmount()) * 0.01));
		} else {
			amount.setText("总额: 无");
		}

		size.setText(orNone(bean.getAutosize()));
		pcd.setText(orNone(bean.getFpcd()));
		j_value.setText(orNone(bean.getFjvalue()));
		et.setText(orNone(bean.getFetValue()));
		center_bore.setText(orNone(bean.getFob()));

		// Both the front and back size fields show the same autosize value.
		b_size.setText(orNone(bean.getAutosize()));
		b_pcd.setText(orNone(bean.getBpcd()));
		b_j_value.setText(orNone(bean.getBjvalue()));
		b_et.setText(orNone(bean.getBetValue()));
		b_center_bore.setText(orNone(bean.getBob()));

		fdetail.setText(orNone(bean.getFdetail()));
		fcolor.setText(orNone(bean.getFcolor()));
		bdetail.setText(orNone(bean.getBdetail()));
		bcolor.setText(orNone(bean.getBcolor()));
		remark.setText(orNone(bean.getRemark()));
	}

	/**
	 * Substitutes "无" for null or empty text. Whitespace-only text is returned unchanged.
	 */
	public String orNone(String content) {
		if (content == null || "".equals(content)) {
			return "无";
		}
		return content;
	}

	/**
	 * Maps the numeric state to its label. Values with no branch, such as 0 or 7, return null, and
	 * non-numeric text makes parseInt throw.
	 */
	private String stateText(String status) {
		int state = Integer.parseInt(status);
		if (state == -1) {
			return "取消订单";
		} else if (state == 1) {
			return "待付款";
		} else if (state == 2) {
			return "备货中";
		} else if (state == 3) {
			return "备货完成";
		} else if (state == 4) {
			return "待付尾款";
		} else if (state == 5) {
			return "待发货";
		} else if (state == 6) {
			return "确认收货";
		} else if (state == 8) {
			return "完成";
		}
		return null;
	}

	/**
	 * Choosing "是" sends the cancel request and then closes the dialog. "否" only closes the
	 * dialog.
	 */
	public void cancelOrder(View view) {
		CustomDialog customDialog = new CustomDialog.Builder(this)
				.setContent("是否取消该订单？").setOnConfirmLisenter("是", new CustomDialog.OnConfirmLisenter() {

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
				}).setCancelable(true).create();
		customDialog.show();
	}

	/**
	 * Payment "1" charges the full totalPayable. Any other payment type charges half, using
	 * integer division before scaling, so 10001 / 2 = 5000 becomes "50.00". total_feew carries the
	 * raw, unscaled totalPayable string.
	 */
	public void confirmOrder(View view) {
		OrderInfo info = new OrderInfo();
		info.setOrderId(orderBean.getOrderId());
		info.setSubject("Autoround");
		if ("1".equals(orderBean.getPayment())) {
			info.setTotal_fee(df.format(Integer.parseInt(orderBean.getTotalPayable())
					* 0.01));
		} else {
			info.setTotal_fee(df.format(Integer.parseInt(orderBean.getTotalPayable()) / 2
					* 0.01));
		}
		info.setTotal_feew(orderBean.getTotalPayable());
		info.setBody(orderBean.getProductName());
		Intent intent = new Intent(this, PaymentActivity.class);
		intent.putExtra("info", info);
		startActivity(intent);
	}

	/**
	 * Charges the outstanding balance, totalAmount minus hasAmount. For example, 50000 - 20000 =
	 * 30000 becomes "300.00". The raw totalAmount goes in total_feew.
	 */
	public void payW(View view) {
		OrderInfo info = new OrderInfo();
		info.setOrderId(orderBean.getOrderId());
		info.setSubject("Autoround");
		info.setTotal_fee(df.format((Integer.parseInt(orderBean.getTotalAmount()) - Integer
				.parseInt(orderBean.getHasAmount())) * 0.01));
		info.setTotal_feew(orderBean.getTotalAmount());
		info.setBody(orderBean.getProductName());
		Intent intent = new Intent(this, PaymentActivity.class);
		intent.putExtra("info", info);
		startActivity(intent);
	}

	/**
	 * Passes the tracking number as postid and the carrier code as type to OrderTrackActivity.
	 */
	public void selectLogistics(View view) {
		Intent intent = new Intent(this, OrderTrackActivity.class);
		intent.putExtra("postid", orderBean.getLogisticsOrder());
		intent.putExtra("type", orderBean.getLogisticsCompanyCode());
		startActivity(intent);
	}

	/**
	 * Posts the orderId from the Intent. On an OK reply, it broadcasts the action
	 * "com.auto.order_frag" and closes this screen. On any other reply, it only shows the failure
	 * toast.
	 */
	private void sendCancelOrder() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("orderId", orderId);
		FinalHttp fh = new FinalHttp();
		String url = "http://203.0.113.10:8088/arsys/businessapp/order/cancelOrder.do";
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				boolean ok = ParserUtils.isOK(t);
				if (ok) {
					Toast.makeText(CustomOrderActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
					sendBroadcast(new Intent("com.auto.order_frag"));
					finish();
				} else {
					Toast.makeText(CustomOrderActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				Toast.makeText(CustomOrderActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
