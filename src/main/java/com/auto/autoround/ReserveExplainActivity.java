/*
 * Shows the fixed prepaid-explanation layout with a back button, a set title and no right-hand
 * control.
 */
package com.auto.autoround;

import android.os.Bundle;

//预付说明
public class ReserveExplainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reserve_explain);
		showBack();
		setMyTitle("预付说明");
		hideRight();
	}

}
