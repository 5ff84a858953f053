/*
 * Posts the device code, order id, amount in fen and body to the payment endpoint, builds a WeChat
 * PayReq from the parsed reply and sends it through the SDK, then shows the outcome through
 * AlipayUtils.showResult. An HTTP failure, a reply that does not parse, a missing prepay id or a
 * non-OK SDK code each end in showResult(false).
 */
package com.auto.autoround.wxpay;

import android.app.Activity;
import android.util.Log;

import com.auto.autoround.alipay.AlipayUtils;
import com.auto.autoround.alipay.OrderInfo;
import com.auto.autoround.bean.Paybean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import wechat.WeChatPay;

/**
 * 微信支付：先向服务器取预支付信息，再交给微信SDK，并自己提示结果（PaymentActivity不处理结果）
 */
public class WeXinPayUtils {
	private Activity activity;

	public WeXinPayUtils(Activity activity) {
		this.activity = activity;
	}

	public void pay(Activity activity, OrderInfo info) {
		// This activity replaces the constructor's one and is where the result is shown.
		this.activity = activity;
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("orderId", info.getOrderId());
		params.put("total_fee", getFee(info));
		params.put("body", info.getBody());
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/payment/wxpayRequest.do", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				Paybean paybean = ParserUtils.getPayInfo(t);
				if (paybean == null || paybean.getPrepayid() == null) {
					showResult(false);
					return;
				}
				WeChatPay.PayReq req = new WeChatPay.PayReq();
				req.appId = paybean.getAppid();
				req.partnerId = paybean.getPartnerid();
				req.prepayId = paybean.getPrepayid();
				req.nonceStr = paybean.getNoncestr();
				req.timeStamp = paybean.getTimestamp();
				req.packageValue = paybean.getPackageValue();
				req.sign = paybean.getSign();
				WeChatPay.sendReq(req, new WeChatPay.Callback() {
					@Override
					public void onResp(int errCode) {
						showResult(errCode == WeChatPay.ERR_OK);
					}
				});
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				showResult(false);
			}
		});
	}

	/**
	 * 金额（分）：total_fee是元（支付界面已按服务器的payAmount刷新）
	 */
	private String getFee(OrderInfo info) {
		// Yuan to fen, rounded to absorb floating-point error: "0.1" gives 10.000000000000002,
		// which rounds to 10; a value that is not a number throws NumberFormatException before any
		// request is made.
		return Math.round(Double.parseDouble(info.getTotal_fee()) * 100) + "";
	}

	// 提示结果，与支付宝相同
	private void showResult(boolean paid) {
		AlipayUtils.showResult(activity, paid);
	}
}
