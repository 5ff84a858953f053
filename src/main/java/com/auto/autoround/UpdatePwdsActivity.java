/*
 * Sets the new password once the phone has been verified in UpdatePwdActivity. save trims both
 * fields and rejects empty or mismatched input. It also rejects a password whose lowercase MD5
 * equals the stored hash. Otherwise it posts that hash; on success it opens UserLoginActivity,
 * closes the activities Application tracks and clears stored user data, so the user must log in
 * again.
 */
package com.auto.autoround;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.MD5Utils;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.utils.SharedUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Lint suppression covering the toLowerCase calls made without an explicit locale.
 */
@SuppressLint("DefaultLocale")
/**
 * 修改密码
 */
public class UpdatePwdsActivity extends BaseActivity {

	@ViewInject(id = R.id.pwd_error) // 密码一致提示
	TextView pwd_error;
	@ViewInject(id = R.id.pwd)
	EditText pwd; // 密码
	@ViewInject(id = R.id.re_pwd)
	EditText re_pwd; // 确认密码
	@ViewInject(click = "save", id = R.id.save)
	Button save; // 保存
	private SharedUtils sharedUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_pwds);
		Application.getInstance().addActivity(this);
		initView();
		
	}

	private void initView() {
		showBack();
		setMyTitle("重置密码");
		hideRight();
		sharedUtils = new SharedUtils(this);
	}

	/** 保存 */
	@SuppressLint("DefaultLocale")
	public void save(View v) {
		String pwds = pwd.getText().toString().trim();
		String re_pwds = re_pwd.getText().toString().trim();
		// Both values are trimmed first, so input of only spaces counts as empty.
		if ("".equals(pwds) || "".equals(re_pwds)) {
			/** 密码不能为空！ */
			pwd_error.setVisibility(View.GONE);
			Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			// On a mismatch both fields are cleared, so the user must retype both.
			if (!pwds.equals(re_pwds)) {
				/** 两次输入密码不一致，由pwd_error提示 */
				pwd_error.setVisibility(View.VISIBLE);
				pwd.setText("");
				re_pwd.setText("");
			} else {

				// Index 1 of the stored user info holds the old hash in lowercase hex, so the new
				// one is hashed the same way before comparing; the null check skips the comparison
				// when nothing is stored.
				if (sharedUtils.getUserInfo() != null && MD5Utils.MD5(re_pwds).toLowerCase().equals(sharedUtils.getUserInfo()[1])) {
					/** 重新设置的密码不能与之前密码相同 */
					pwd_error.setVisibility(View.GONE);
					pwd.setText("");
					re_pwd.setText("");
					Toast.makeText(this, "新密码不能和旧密码一致，请重新输入！",
							Toast.LENGTH_SHORT).show();
				} else {
					final AjaxParams params = new AjaxParams();
					// Only the lowercase MD5 hex is sent, in the same form that the comparison
					// above reads.
					params.put("password", MD5Utils.MD5(re_pwds).toLowerCase());
					params.put("deviceCode", Application.deviceId);
					FinalHttp fh = new FinalHttp();
			        fh.post("http://203.0.113.1:8088/arsys/businessapp/user/updatePwd.do", params, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							boolean isTimeout = ParserUtils.isTimeOut(t,
									UpdatePwdsActivity.this);
							// On a session timeout, logs in again and reruns save with a null
							// view; the fields are still filled, so the same password is sent.
							if (isTimeout) {
								login(UpdatePwdsActivity.this);
								save(null);
							} else {
								boolean isOk = ParserUtils.isOK(t);
								if (isOk) {
									/** 密码修改成功，请重新登录 */
								
									Intent intent = new Intent(UpdatePwdsActivity.this,
											UserLoginActivity.class);
									// The login screen is started first, then tracked activities
									// are closed and stored user data is cleared.
									intent.putExtra("flag", 0);
									startActivity(intent);
									Application.getInstance().exit();
									SharedUtils.exit(UpdatePwdsActivity.this);
								} else {
									/** 修改失败 */
									Toast.makeText(UpdatePwdsActivity.this, "重置失败",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							Toast.makeText(UpdatePwdsActivity.this, R.string.gethttpfailed,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}

	}
}
