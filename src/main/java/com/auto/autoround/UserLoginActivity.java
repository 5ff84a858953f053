/*
 * Signs a merchant in. login checks that account and password are non-empty, shows a progress
 * dialog and calls sendLogin, which posts the mobile number, the lower-case MD5 hex of the trimmed
 * password and the device code. When the response parses as a user record, it stores the
 * credentials, business name, code and user id through SharedUtils. sendStartData then fetches
 * start parameters and opens MainActivity with them before finishing this screen. Failures dismiss
 * the dialog and show a toast, and the register and forget-password links just open other screens,
 * the latter with a flag extra.
 */
package com.auto.autoround;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.bean.UserInfoBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.MD5Utils;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.utils.SharedUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UserLoginActivity extends BaseActivity {
	@ViewInject(click="login", id=R.id.login) Button login ;
	@ViewInject(click="forgetPwd", id=R.id.forget_pwd) TextView forget_pwd ;
	@ViewInject(click="register", id=R.id.register) TextView register ;
	@ViewInject(id=R.id.user_name) EditText user_name ;
	@ViewInject(id=R.id.user_pwd) EditText user_pwd ;
	private ProgressDialog dialog;
	private AutoParamBean paramBean;
	/**
	 * Login endpoint; the start-data call in sendStartData uses its own literal URL on the same
	 * server.
	 */
	private String url = "http://203.0.113.10:8088/arsys/businessapp/user/login.do";
	/**
	 * Created in onCreate and written only after a successful login response.
	 */
	private SharedUtils sp ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_login);
		sp=new SharedUtils(this);
		Application.getInstance().addActivity(this);
		// The flag extra is checked only for presence, so any value shows the reset-success toast.
		if(getIntent().hasExtra("flag")){
			Toast.makeText(this, "重置成功，请重新登录！", Toast.LENGTH_SHORT).show();
		}
	}
	
	//登录
	public void login(View view){
		// Both fields are trimmed first, so an entry of only spaces counts as empty and no request
		// is sent.
		if("".equals(user_name.getText().toString().trim()) 
				|| "".equals(user_pwd.getText().toString().trim())){
			Toast.makeText(this, "帐号或密码不能为空！", Toast.LENGTH_SHORT).show();
		}else{
			//显示正在登录...
			dialog = ProgressDialog.show(this, "提示", "正在登录，请稍候...");
			dialog.show();
			sendLogin();
		}
	}
	
	@SuppressLint("DefaultLocale") 
	private void sendLogin(){
		final String name=user_name.getText().toString().trim();
		// The server receives the hash, not the typed password: the trimmed text is MD5-hashed and
		// lower-cased, and this same hash is what gets saved locally on success.
		final String pwd =MD5Utils.MD5(user_pwd.getText().toString().trim()).toLowerCase();
		
		AjaxParams params=new AjaxParams();
		params.put("mobile", name);
		params.put("password", pwd);
		params.put("deviceCode", Application.deviceId);
		FinalHttp fh=new FinalHttp();
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				UserInfoBean userInfos = ParserUtils.getUserInfos(t);
				// A null parse result means the response was not a user record; its body text is
				// then shown as the error message.
				if(userInfos!=null){
					if(dialog!=null){
						dialog.dismiss();
					}
					sp.setUserInfo(name, pwd);
					sp.setBusinessName(userInfos.getBusinessName());
					
					String code = ParserUtils.getCode(t);
					sp.setCheapCode(code);
					sp.save(UserLoginActivity.this, "userId", userInfos.getId());
					
					// The dialog is already dismissed here, so the start-data request runs without
					// a progress indicator, and the success toast appears only when that request
					// succeeds.
					sendStartData();
				}else{
					if(dialog!=null){
						dialog.dismiss();
					}
					String body = ParserUtils.getBody(t);
					Toast.makeText(UserLoginActivity.this, body, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(dialog!=null){
					dialog.dismiss();
				}
				Toast.makeText(UserLoginActivity.this, "登录失败，请稍后重试！", Toast.LENGTH_SHORT).show();;
			}
		});
	}
	
	/**
	 * 获取开始信息
	 */
	private void sendStartData(){
		AjaxParams params=new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		FinalHttp fh=new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/app/startdata/getStartData.do", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				
				// paramBean is handed to MainActivity as an extra, so AutoParamBean must be
				// Serializable or Parcelable for putExtra to accept it.
				paramBean = ParserUtils.getStartData(t);
				Intent intent = new Intent(UserLoginActivity.this, MainActivity.class);
				intent.putExtra("paramBean", paramBean);
				startActivity(intent);
				finish();
				Toast.makeText(UserLoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A failure here leaves the credentials already saved by sendLogin but keeps the
				// user on this screen.
				Log.e("strMsg", "-----" + strMsg);
				Toast.makeText(UserLoginActivity.this, "登录失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	//注册
	public void register(View view){
		Intent intent=new Intent(this,UserRegisterActivity.class);
		startActivity(intent);
	}
	
	//忘记密码
	public void forgetPwd(View view){
		Intent intent=new Intent(this,UpdatePwdActivity.class);
		// UpdatePwdActivity receives flag 1; this activity shows its reset toast whenever it is
		// started with a flag extra.
		intent.putExtra("flag", 1);
		startActivity(intent);
	}
	
}
