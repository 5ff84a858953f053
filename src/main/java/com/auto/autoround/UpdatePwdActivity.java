/*
 * Verifies the user's phone with an SMS code before a password change or recovery. The int extra
 * "flag" picks the mode: 0 takes the number from stored user info and hides the input, and any
 * other value asks the user for it. sendCode checks the number, asks the server to send a code,
 * then starts CountDownService, whose "countdown.run" and "countdown.stop" broadcasts lock and
 * relabel the send button through mReceiver. regNext posts the number and code for checking, and
 * on success opens UpdatePwdsActivity and finishes. init registers the receiver and onDestroy
 * unregisters it, so the two calls must stay paired.
 */
package com.auto.autoround;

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
import com.auto.autoround.utils.SharedUtils;
import com.auto.autoround.widget.CountDownService;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/** 密码 */
public class UpdatePwdActivity extends BaseActivity {

	@ViewInject(id = R.id.user_phone)
	TextView user_phone; //＊电话号码
	@ViewInject(id = R.id.phone_hint) // 提示
	TextView phone_hint;
	@ViewInject(id = R.id.phone)
	EditText phone; // 电话号码
	@ViewInject(click = "sendCode", id = R.id.get_message) // 获取验证码
	Button get_message; 
	@ViewInject(id = R.id.message_hint) // 提示
	TextView message_hint;
	@ViewInject(id = R.id.message)
	EditText message; // 验证码
	@ViewInject(click = "regNext", id = R.id.reg_next) // 下一步
	Button reg_next;

	/**
	 * Endpoint that sends the code; sendCode DES-encrypts the number before posting it here.
	 */
	private String mobile_url = "http://203.0.113.1:8088/arsys/businessapp/user/sendSecurity.do";
	/**
	 * Endpoint that checks the code; regNext posts the number here as typed, without encryption.
	 */
	private String check_urls = "http://203.0.113.1:8088/arsys/businessapp/user/checkCaptcha.do";
	
	/**
	 * Number used by the most recent sendCode or regNext call; each call overwrites it.
	 */
	private String mobiles;// 手机号

	/**
	 * Read once in init from the "flag" extra, which defaults to 0 when the extra is absent.
	 */
	private int flag;// 修改密码：0，找回密码：其他
	private SharedUtils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_pwd);
		Application.getInstance().addActivity(this);
		init();

	}

	private void init() {
		flag = getIntent().getIntExtra("flag", 0);
		utils = new SharedUtils(this);
		showBack();
		if (flag == 0) {
			setMyTitle("修改密码");
			phone.setVisibility(View.GONE);
			user_phone.setVisibility(View.VISIBLE);
			// Index 0 of the stored user info is the phone number that mode 0 verifies.
			user_phone.setText("手机验证：" + utils.getUserInfo()[0]);
		} else {
			setMyTitle("找回密码");
			phone.setVisibility(View.VISIBLE);
			user_phone.setVisibility(View.GONE);
		}
		hideRight();
		// Both actions go to one receiver, so onReceive must tell them apart by action.
		registerReceiver(mReceiver, new IntentFilter("countdown.run"));
		registerReceiver(mReceiver, new IntentFilter("countdown.stop"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	/** 下一步 */
	public void regNext(View v) {
		// In mode 0 the text field is hidden, and the next line replaces its value with the stored
		// number.
		mobiles = phone.getText().toString();
		if (flag == 0) {
			mobiles = utils.getUserInfo()[0];
		}
		if (!AppUtils.isMobileNO(mobiles)) {
			/** 手机号输入有误，请仔细检查！ */
			phone.setText("");
			phone_hint.setVisibility(View.VISIBLE);
			phone_hint.setText("手机号码格式错误，请重新输入！");
		} else {
			phone_hint.setVisibility(View.GONE);
			// The code is only checked for emptiness; its format is left to the server.
			if (TextUtils.isEmpty(message.getText().toString())) {
				message_hint.setVisibility(View.VISIBLE);
				message_hint.setText("验证码不能为空！");
			} else {
				message_hint.setVisibility(View.INVISIBLE);
				try {
					AjaxParams params = new AjaxParams();
					params.put("mobile", mobiles);
					params.put("captcha", message.getText().toString());
					params.put("deviceCode", Application.deviceId);
					FinalHttp fh = new FinalHttp();
				    fh.post(check_urls, params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							boolean isTimeout = ParserUtils.isTimeOut(t,
									UpdatePwdActivity.this);
							// On a session timeout, logs in again and reruns this method with a
							// null view, which the method never reads.
							if (isTimeout) {
								login(UpdatePwdActivity.this);
								regNext(null);
							} else {
								boolean isOk = ParserUtils.isOK(t);
								if (isOk) {
									// Only an OK reply moves on; finish removes this step from the
									// back stack.
									Intent intent = new Intent(UpdatePwdActivity.this,
											UpdatePwdsActivity.class);
									startActivity(intent);
									finish();
								} else {
									message_hint.setVisibility(View.VISIBLE);
									message_hint.setText("验证码输入错误！");
								}
							}
						}
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							Toast.makeText(UpdatePwdActivity.this, R.string.gethttpfailed,
									Toast.LENGTH_SHORT).show();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/** 获取验证码 */
	public void sendCode(View v) {
		mobiles = phone.getText().toString();
		if (flag == 0) {
			mobiles = utils.getUserInfo()[0];
		}
		if (!AppUtils.isMobileNO(mobiles)) {
			/** 手机号输入有误，请仔细检查！ */
			phone.setText("");
			phone_hint.setVisibility(View.VISIBLE);
			phone_hint.setText("手机号码格式输入有误，请重新输入！");
		} else {
			phone_hint.setVisibility(View.GONE);

			try {
				AjaxParams params = new AjaxParams();
				// The server gets the DES-encrypted number for this request, while the number in
				// mobiles stays plain.
				String mobile = DES.encryptDES(mobiles);
				params.put("mobile", mobile);
				params.put("deviceCode", Application.deviceId);
				FinalHttp fh = new FinalHttp();
			      fh.post(mobile_url, params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						// t 是网络请求回来的数据
						boolean isOk = ParserUtils.isOK(t);
						if (isOk) {
							/** 启动定时器 */
							Intent intent = new Intent(UpdatePwdActivity.this,
									CountDownService.class);
							// Countdown length in milliseconds: 60 × 1000 = 60000, or 60 seconds.
							intent.putExtra("interval", 60 * 1000);
							startService(intent);
							message_hint.setVisibility(View.VISIBLE);

						} else {
							// On a reply that is not OK, the server's body text is shown to the
							// user as a toast.
							String msg = ParserUtils.getBody(t);
							Toast.makeText(UpdatePwdActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						Toast.makeText(UpdatePwdActivity.this, R.string.gethttpfailed,
								Toast.LENGTH_SHORT).show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	/** 定时器 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();
			if ("countdown.run".equals(action)) {
				// Remaining time arrives in milliseconds; 45000 / 1000 labels the button "(45)".
				// Integer division drops the remainder, so 45999 also shows 45. A missing extra
				// gives 0.
				int interval = intent.getIntExtra("interval", 0);
				get_message.setClickable(false);
				get_message.setText("重新发送(" + (interval / 1000) + ")");
			}

			if ("countdown.stop".equals(action)) {
				// Re-enables sending, then stops CountDownService so a later sendCode starts a
				// fresh countdown.
				get_message.setText("重新发送");
				get_message.setClickable(true);
				Intent intents = new Intent(UpdatePwdActivity.this,
						CountDownService.class);
				stopService(intents);//销毁掉当前组件的服务
			}
		}
	};
}
