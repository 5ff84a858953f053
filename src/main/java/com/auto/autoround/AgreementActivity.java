/*
 * Shows the static user agreement layout with a back button and title, and hides the right-hand
 * title button.
 */
package com.auto.autoround;

import android.os.Bundle;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
		showBack();
		setMyTitle("用户协议");
		hideRight();
	}
}
