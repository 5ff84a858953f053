/*
 * Collects an email address and free-text feedback, checks the email format, then posts both with
 * the device code to the backend and reports the result in a toast. submit opens the progress
 * dialog before sendData validates anything, so every exit from sendData and from both network
 * callbacks dismisses it again.
 */
package com.auto.autoround;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 意见反馈界面
 *
 */
public class FeedbackActivity extends BaseActivity{
	@ViewInject(id = R.id.email)
	EditText email;
	@ViewInject(id = R.id.content)
	EditText content;
	/**
	 * The click attribute names the handler method, so submit(View) must keep this name and
	 * signature for the button to respond.
	 */
	@ViewInject(click="submit",id = R.id.submit)
	Button submit;
	
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		initView();
		
	}
	
	/**
	 * 界面初始化
	 */
	private void initView(){
		showBack();
		setMyTitle("意见反馈");
		hideRight();
	}
	
	
	/**
	 * 提交内容
	 */
	public void submit(View v){
		dialog = ProgressDialog.show(this, "提示", "正在提交，请稍候...");
		dialog.show();
		
		sendData();
	}
	
	/**
	 * 发送数据到后台
	 */
	private void sendData(){
		
		// The format check runs on the untrimmed text, while the value posted below is trimmed.
		if(!AppUtils.isEmail(email.getText().toString())){
			Toast.makeText(this, "邮箱格式不正确，请重新输入!", Toast.LENGTH_SHORT).show();
			if(dialog != null){
				dialog.dismiss();
			}
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("email", email.getText().toString().trim());
		// The feedback body is sent under the key "context", not "content".
		params.put("context", content.getText().toString().trim());
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8088/arsys/businessapp/feedback/saveFeedBack.do", params, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				// ParserUtils.isOK decides success from the response body. On success the screen
				// closes. On failure it stays open with the user's text intact, so they can submit
				// again.
				boolean isOk = ParserUtils.isOK(t);
				if(isOk){
					Toast.makeText(FeedbackActivity.this, "提交成功，感谢您的反馈！", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(FeedbackActivity.this, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
				
				if(dialog != null){
					dialog.dismiss();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A transport-level failure gets the same toast as a rejected submission, and the
				// dialog is closed so the screen does not stay blocked.
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(FeedbackActivity.this, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				if(dialog != null){
					dialog.dismiss();
				}
			}
		});
		
	}

}
