/*
 * Builds an order string from OrderInfo and passes it to the payment SDK's PayTask on a worker
 * thread. The resultStatus field is then read from the returned text, and success or failure is
 * shown on the UI thread. showResult finishes the activity only on success.
 */
package com.auto.autoround.alipay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.auto.autoround.utils.APIUtils;

import alipay.sdk.PayTask;

/**
 * 支付宝支付：把订单交给支付宝SDK，并自己提示结果（PaymentActivity不处理结果）
 */
public class AlipayUtils {
	private Activity activity;

	public AlipayUtils(Activity activity) {
		this.activity = activity;
	}

	public void pay(OrderInfo info) {
		final String order = getOrderInfo(info);
		// SDK的pay会阻塞，放到子线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(order);
				// Only a status of exactly "9000" counts as paid; any other value, or null when
				// the key is absent, shows failure.
				final boolean paid = "9000".equals(getResultStatus(result));
				// Toasts and finish must run on the UI thread, not on the worker thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showResult(activity, paid);
					}
				});
			}
		}).start();
	}

	/**
	 * 订单信息：商户订单号、标题、内容、金额（元）、异步通知地址
	 */
	private String getOrderInfo(OrderInfo info) {
		return "out_trade_no=\"" + info.getOutTradeNo() + "\""
				+ "&subject=\"" + info.getSubject() + "\""
				+ "&body=\"" + info.getBody() + "\""
				+ "&total_fee=\"" + info.getTotal_fee() + "\""
				+ "&notify_url=\"" + APIUtils.NOTIFY + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}

	// 结果形如 resultStatus={9000};memo={};result={...}
	private String getResultStatus(String result) {
		String key = "resultStatus={";
		int start = result.indexOf(key);
		if (start < 0) {
			return null;
		}
		// Example: for resultStatus={123};memo={}, start moves past the key to the 1, and the
		// substring up to the next } is 123.
		start += key.length();
		return result.substring(start, result.indexOf("}", start));
	}

	/**
	 * 提示支付结果；成功时刷新订单列表并关闭支付界面（微信支付也用）
	 */
	public static void showResult(Activity activity, boolean paid) {
		if (paid) {
			Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			activity.sendBroadcast(new Intent("com.auto.order_frag"));
			activity.finish();
		} else {
			Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
}
