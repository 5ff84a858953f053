/*
 * Shows shipment tracking in a WebView by loading a public tracking page, with the logistics
 * number and company code from the launching intent as query parameters.
 */
package com.auto.autoround;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.auto.autoround.utils.Application;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderTrackActivity extends BaseActivity {

	@ViewInject(id = R.id.order_track_listview)
	WebView webView;
	private String postid;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_tracking);
		Application.getInstance().addActivity(this);
		initView();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "SetJavaScriptEnabled" })
	private void initView() {
		showBack();
		setMyTitle("订单跟踪");
		hideRight();
		postid = getIntent().getStringExtra("postid");
		type = getIntent().getStringExtra("type");
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		// Both values are concatenated without URL encoding; a missing extra becomes the text
		// "null".
		webView.loadUrl("http://m.kuaidi100.com/index_all.html?postid="+postid+"&type="+type);
	}

}
