/*
 * Runs the first step of registration, verifying a mobile number by SMS code. sendCode validates
 * the number format and posts it DES-encrypted with the device code. On an OK response it starts
 * CountDownService with a 60000 ms interval, and the service's countdown.run and countdown.stop
 * broadcasts reach mReceiver. mReceiver locks the send button and shows the remaining seconds,
 * then unlocks the button and stops the service. regNext posts the number and entered code for
 * checking and opens UserWriteInfoActivity when the server accepts it. Both requests handle a
 * timed-out response by calling the inherited login and then calling themselves again with a null
 * view.
 */
package com.auto.autoround;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.base64.DES;
import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.CountDownService;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UserRegisterActivity extends BaseActivity{
	@ViewInject(click="sendCode",id=R.id.get_message)Button get_message ;
	@ViewInject(click="regNext",id=R.id.reg_next)Button reg_next ;
	@ViewInject(id=R.id.phone) EditText phone ;
	@ViewInject(id=R.id.message) EditText message ;
	@ViewInject(id=R.id.phone_hint) TextView phone_hint ;
	@ViewInject(id=R.id.message_hint) TextView message_hint ;
	private ProgressDialog dialog;
	/**
	 * Set by both sendCode and regNext from the current phone text, so it holds the number of the
	 * latest request.
	 */
	private String mobiles;
	private String mobile_url ="http://203.0.113.10:8088/arsys/businessapp/user/sendCaptcha.do";
	private String check_urls ="http://203.0.113.10:8088/arsys/businessapp/user/checkCaptcha.do";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_register);
		showBack();
		setMyTitle("用户注册");
		hideRight();
		Application.getInstance().addActivity(this);
		// The receiver is registered in onCreate and unregistered in onDestroy; both actions share
		// it, with one filter each.
		registerReceiver(mReceiver, new IntentFilter("countdown.run"));
		registerReceiver(mReceiver, new IntentFilter("countdown.stop"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
	private BroadcastReceiver mReceiver = new BroadcastReceiver(){
		 public void onReceive(Context context, Intent intent){
			 String action = intent.getAction();
	         // interval is in milliseconds, e.g. 45000 gives the label 重新发送(45), and integer
	         // division drops any remainder, so 45500 also shows 45.
	         if (("countdown.run").equals(action)){
                 int interval = intent.getIntExtra("interval", 0);
       	        get_message.setClickable(false);
       	        get_message.setText("重新发送("+interval / 1000+")");
              }
            if(("countdown.stop").equals(action)){ 
            	get_message.setText("重新发送");
            	get_message.setClickable(true);
        	    // Stopping the service once the stop broadcast arrives ends the countdown, so a
        	    // later sendCode starts a fresh one.
        	    Intent intents =  new Intent(UserRegisterActivity.this, CountDownService.class);
        	    stopService(intents);
            }
		 }
	 };
	
	public void regNext(View view) {
		// Here only emptiness is checked, not the format that sendCode requires, and the number is
		// posted as typed rather than DES-encrypted.
		mobiles = phone.getText().toString();
		if(TextUtils.isEmpty(mobiles)){
			phone.setText("");
			phone_hint.setVisibility(View.VISIBLE);
			phone_hint.setText("手机号码不能为空！");
		}else{
			phone_hint.setVisibility(View.GONE);
			// The code is not trimmed, so spaces alone pass this check and are sent as the
			// captcha.
			if(TextUtils.isEmpty(message.getText().toString())){
				message_hint.setVisibility(View.VISIBLE);
				message_hint.setText("验证码不能为空！");
			}else{
				message_hint.setVisibility(View.GONE);
				try {
					AjaxParams params=new AjaxParams();
					params.put("mobile", mobiles);
					params.put("captcha", message.getText().toString());
					params.put("deviceCode", Application.deviceId);
					FinalHttp fh=new FinalHttp();
					fh.post(check_urls, params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							boolean timeOut = ParserUtils.isTimeOut(t, UserRegisterActivity.this);
							if(timeOut){
								// The retry runs regNext again with the same field contents; the
								// method never reads its view argument, so null is accepted.
								login(UserRegisterActivity.this);
								regNext(null);
							}else{
								boolean isOk = ParserUtils.isOK(t);
								if (isOk) {
									Intent intent = new Intent(UserRegisterActivity.this,UserWriteInfoActivity.class);
									startActivity(intent);
								}else{
									message_hint.setVisibility(View.VISIBLE);
									message_hint.setText("验证码输入错误！");
								}
							}
						}
						@Override
						public void onFailure(Throwable t, int errorNo,String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							Toast.makeText(UserRegisterActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
						}
					});
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	public void sendCode(View view){
		mobiles = phone.getText().toString();
		if(!AppUtils.isMobileNO(mobiles)){
			phone_hint.setVisibility(View.VISIBLE);
			phone_hint.setText("手机号码格式输入有误，请重新输入！");
		}else{
			phone_hint.setVisibility(View.GONE);
			dialog = ProgressDialog.show(this, "提示", "正在加载，请稍后...");
			dialog.show();
			try {
				AjaxParams params=new AjaxParams();
				// Unlike regNext, the number is DES-encrypted before posting; any exception thrown
				// while building or sending the request is caught below and only printed.
				params.put("mobile", DES.encryptDES(mobiles));
				params.put("deviceCode", Application.deviceId);
				FinalHttp fh=new FinalHttp();
				fh.post(mobile_url, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						boolean timeOut = ParserUtils.isTimeOut(t, UserRegisterActivity.this);
						if(timeOut){
							if(dialog!=null){
								dialog.dismiss();
							}
							// The dialog is dismissed before retrying because the new sendCode
							// call shows a dialog of its own.
							login(UserRegisterActivity.this);
							sendCode(null);
						}else{
							boolean isOk = ParserUtils.isOK(t);
							if (isOk) {
								message_hint.setVisibility(View.VISIBLE);
								Intent intent =  new Intent(UserRegisterActivity.this, CountDownService.class);//启动倒计时        
								// 60000 ms is the interval handed to CountDownService; its
								// broadcasts drive the button label through mReceiver.
								intent.putExtra("interval", 60000);//传入倒计时间隔时间
								startService(intent);
							}else{
								// Any non-OK reply that is not a timeout is reported as the number
								// being already registered.
								Toast.makeText(UserRegisterActivity.this, "手机号码已经注册", Toast.LENGTH_SHORT).show();
							}
							if(dialog!=null){
								dialog.dismiss();
							}
						}
					}
					@Override
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						if(dialog!=null){
							dialog.dismiss();
						}
						Toast.makeText(UserRegisterActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
					}
				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
