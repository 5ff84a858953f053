/*
 * Profile menu that links to the password change, avatar change and address screens and offers
 * logout. onResume refreshes an unread marker from the "is_read" preference each time the screen
 * returns to the front. Logout asks for confirmation through CustomDialog, then opens
 * UserLoginActivity and finishes this screen and the activity held in Application.activity. It
 * also clears stored user data and deletes the app folder on external storage.
 */
package com.auto.autoround;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.SharedUtils;
import com.auto.autoround.widget.CustomDialog;

import java.io.File;

import net.tsz.afinal.annotation.view.ViewInject;

public class UserInfoActivity extends BaseActivity {

	@ViewInject(id = R.id.no_read)
	ImageView no_read;
	@ViewInject(click = "updatePwd", id = R.id.update_pwd)
	LinearLayout update_pwd; // 修改密码
	@ViewInject(click = "updatePic", id = R.id.update_pic)
	LinearLayout update_pic; // 修改头像
	@ViewInject(click = "updateAddress", id = R.id.address_layout)
	LinearLayout address_layout; // 收获地址
	@ViewInject(click = "exit", id = R.id.exit)
	Button exit;

	/**
	 * Resolved once when the class loads; joined with APP_DIR, it names the folder that logout
	 * deletes.
	 */
	private static String SDPATH = Environment.getExternalStorageDirectory()
			.toString();
	private static String APP_DIR = "/autoround/";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		showBack();
		setMyTitle("我的资料");
		hideRight();
		Application.getInstance().addActivity(this);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A missing preference counts as unread, so the marker shows by default.
		boolean is_read = SharedUtils.getBool(this, "is_read", false);
		if (!is_read) {
			no_read.setVisibility(View.VISIBLE);
		} else {
			no_read.setVisibility(View.GONE);
		}
	}

	private void initView() {
		// The header's right image goes to MainActivity and finishes this screen.
		findViewById(R.id.right_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 跳转到首页 */
				Intent intent = new Intent(UserInfoActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/** 修改密码 */
	public void updatePwd(View v) {
		Intent intent = new Intent(this, UpdatePwdActivity.class);
		/*** 来自"我的"密码修改密码 */
		intent.putExtra("flag", 0);
		startActivity(intent);
	}

	/** 修改头像 */
	public void updatePic(View v) {
		Intent intent = new Intent(this, UpdatePicActivity.class);
		startActivity(intent);
	}

	/** 退出按钮 */
	public void exit(View v) {
		new CustomDialog.Builder(this)
		.setContent("是否退出？")
		.setOnConfirmLisenter("  退出  ", new CustomDialog.OnConfirmLisenter(){
			@Override
			public void onClick(CustomDialog dialog, View view) {
				Intent intent = new Intent(UserInfoActivity.this, UserLoginActivity.class);
				startActivity(intent);
				finish();
				// The activity held in Application.activity is finished only when one is set.
				if (Application.activity != null)
					Application.activity.finish();

				// 清除用户信息
				SharedUtils.exit(UserInfoActivity.this);
				// Local files under the app folder are deleted only after the stored user data is
				// cleared.
				AppUtils.delete(new File(SDPATH + APP_DIR));
			}})
	    .setOnCancelLisenter("  取消   ", new CustomDialog.OnCancelLisenter(){
				@Override
				public void onClick(CustomDialog dialog, View view) {
					dialog.dismiss();
				}})
		.setCancelable(true)
		.create().show();
	}

	/** 收获地址 */
	public void updateAddress(View v) {
		Intent intent = new Intent(this, ConsigneeActivity.class);
		startActivity(intent);
	}
	
}
