/*
 * Settings page that shows the app version and opens the help, agreement, contact and feedback
 * pages from four rows.
 */
package com.auto.autoround;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 设置
 */
public class UserSettingActivity extends BaseActivity {
	/**
	 * The click attribute on each injected row names the public method below that runs with the
	 * tapped view.
	 */
	@ViewInject(click = "storeHelp", id = R.id.store_help_layout)
	LinearLayout store_help_layout; // 使用帮助
	@ViewInject(click = "agreement", id = R.id.agreement)
	LinearLayout agreement; // 用户协议
	@ViewInject(click = "contact", id = R.id.contact_layout)
	LinearLayout contact_layout; // 联系客服
	@ViewInject(click = "feedback", id = R.id.feedback_layout)
	LinearLayout feedback_layout; // 意见反馈
	@ViewInject(id = R.id.version)
	TextView version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_setting);
		showBack();
		setMyTitle("设置");
		hideRight();
		Application.getInstance().addActivity(this);
		// The version text is the value from AppUtils.getVersion prefixed with a capital V.
		version.setText("V" + AppUtils.getVersion(this));
	}

	/**
	 * Each handler opens its page on top of this one, so Back returns here.
	 */
	public void storeHelp(View v) {
		startActivity(new Intent(this, StoreHelpActivity.class));
	}

	public void agreement(View v) {
		startActivity(new Intent(this, AgreementActivity.class));
	}

	public void contact(View v) {
		startActivity(new Intent(this, ContactActivity.class));
	}

	public void feedback(View v) {
		startActivity(new Intent(this, FeedbackActivity.class));
	}
}
