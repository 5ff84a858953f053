/*
 * Shows the amount of an order passed in as the serializable "info" extra and lets the user pay it
 * through the Alipay or WeChat helper classes. On creation it posts twice to the same pay-info
 * endpoint: the call from initView, made only when orderId is non-empty, copies the out-trade
 * number into info, and sendPayData always runs and sets the displayed total. Both callbacks
 * update the shared info object that the pay buttons later hand to the helpers, so a payment
 * started before the responses arrive uses whatever info holds at that moment.
 */
package com.auto.autoround;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.autoround.alipay.AlipayUtils;
import com.auto.autoround.alipay.OrderInfo;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.wxpay.WeXinPayUtils;

import java.math.BigDecimal;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class PaymentActivity extends BaseActivity {
	private OrderInfo info;
	@ViewInject(id=R.id.money)
	TextView money_text;
	@ViewInject(click="payAlipay",id=R.id.pay_alipay_layout)
	LinearLayout pay_alipay_layout;
	@ViewInject(click="payWeixin",id=R.id.pay_weixin_layout)
	LinearLayout pay_weixin_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment);
		Application.getInstance().addActivity(this);
		initView();
		// initView must run first because it loads info, which sendPayData reads straight away.
		sendPayData();
	}
	private void sendPayData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode",Application.deviceId);
		params.put("orderId", info.getOrderId());
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/order/getPayinfo.do", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				boolean isTimeOut;
				isTimeOut = ParserUtils.isTimeOut(t,PaymentActivity.this);
				// On a session timeout it logs in and asks again.
				if(isTimeOut){
					login(PaymentActivity.this);
					sendPayData();
				}else{
					OrderInfo o=ParserUtils.getOrderParam(t);
					// payAmount is in hundredths: "1250" becomes 12.50 after moving the point two
					// places left, and the same string goes to both info and the screen.
					String total=new BigDecimal(o.getPayAmount()).movePointLeft(2).toPlainString();
					info.setTotal_fee(total);
					money_text.setText(total);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
			}
		});

	}
	private void initView() {
		// The Intent must carry extras with "info", or getExtras returns null and this throws.
		info=(OrderInfo) getIntent().getExtras().getSerializable("info");
		showBack();
		setMyTitle("选择支付方式");
		hideRight();
		// Skips the out-trade-number request when the order has no id.
		if(info.getOrderId()!=null&&!"".equals(info.getOrderId())){
			sendData();
		}
	}

	private void sendData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("orderId", info.getOrderId());
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/order/getPayinfo.do", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				boolean isTimeOut;
				isTimeOut = ParserUtils.isTimeOut(t,PaymentActivity.this);
				if(isTimeOut){
					login(PaymentActivity.this);
					sendData();
				}else{
					OrderInfo orderInfo=ParserUtils.getOrderParam(t);
					// A null parse result leaves the out-trade number in info as it was.
					if(orderInfo!=null){
						info.setOutTradeNo(orderInfo.getOutTradeNo());
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
			}
		});
	}
	public void payAlipay(View view){
		//支付宝支付
		if(info!=null){
			toPay(info);
		}
	}
	
	public void payWeixin(View view){
		//微信支付
		WeXinPayUtils weXinPay=new WeXinPayUtils(PaymentActivity.this);
		weXinPay.pay(this,info);
	}
	
	private void toPay(OrderInfo info){
		AlipayUtils alipay=new AlipayUtils(PaymentActivity.this);
		alipay.pay(info);
	}
	
}
