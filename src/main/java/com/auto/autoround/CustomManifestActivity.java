/*
 * Shows a product's image, description and size taken from the launching Intent, and lets the user
 * fill in two groups of specification fields (prefixed ql_ and hl_) and send them to the server.
 * The toggle switch1 hides or shows the rear_layout group and records its state as a "1"/"0" tag,
 * which is later posted as the flag parameter. Tapping submit opens a progress dialog and calls
 * sendData. On a session timeout, sendData logs in again and resends. Otherwise it reports the
 * outcome: a confirmation dialog that closes the screen on success, or a toast.
 */
package com.auto.autoround;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.CustomDialog;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CustomManifestActivity extends BaseActivity {

	/**
	 * The click attribute routes taps on this layout to customDetails(View) by method name.
	 */
	@ViewInject(click = "customDetails", id = R.id.custom_details_layout)
	LinearLayout custom_details_layout;
	@ViewInject(id = R.id.param_img)
	ImageView param_img;
	@ViewInject(id = R.id.size)
	TextView size;
	@ViewInject(id = R.id.description)
	TextView description_;
	@ViewInject(id = R.id.ql_et)
	EditText ql_et;
	@ViewInject(id = R.id.ql_pcd)
	EditText ql_pcd;
	@ViewInject(id = R.id.ql_kong)
	EditText ql_kong;
	@ViewInject(id = R.id.ql_jValue)
	EditText ql_jValue;
	@ViewInject(id = R.id.ql_center)
	EditText ql_center;
	@ViewInject(id = R.id.ql_color)
	EditText ql_color;
	@ViewInject(id = R.id.ql_details)
	EditText ql_details;
	@ViewInject(id = R.id.ql_other)
	EditText ql_other;
	@ViewInject(id = R.id.hl_et)
	EditText hl_et;
	@ViewInject(id = R.id.hl_pcd)
	EditText hl_pcd;
	@ViewInject(id = R.id.hl_kong)
	EditText hl_kong;
	@ViewInject(id = R.id.hl_jValue)
	EditText hl_jValue;
	@ViewInject(id = R.id.hl_center)
	EditText hl_center;
	@ViewInject(id = R.id.hl_color)
	EditText hl_color;
	@ViewInject(id = R.id.hl_details)
	EditText hl_details;
	/**
	 * The listener in initView keeps this view's tag at "1" (checked) or "0" (unchecked), and
	 * sendData posts that tag as flag.
	 */
	@ViewInject(id = R.id.switch1)
	ToggleButton switch1;
	@ViewInject(id=R.id.rear_layout)
	LinearLayout rear_layout;
	@ViewInject(click = "submit", id = R.id.submit)
	Button submit;
	
	/**
	 * Filled from Intent extras in initView. seriesId and seriesName are only forwarded by
	 * customDetails, and bcid is only posted by sendData.
	 */
	private String productImageUrl;
	private String description;
	private String seriesId;
	private String seriesName;
	private String size_;
	private String bcid;
	
	private FinalBitmap fb;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_manifest);
		initView();
	}

	private void initView() {
		showBack();
		setMyTitle("定制清单");
		fb = FinalBitmap.create(this);
		description = getIntent().getStringExtra("description");
		productImageUrl = getIntent().getStringExtra("productImageUrl");
		seriesId = getIntent().getStringExtra("seriesId");
		seriesName = getIntent().getStringExtra("seriesName");
		bcid = getIntent().getStringExtra("bcid");
		size_ = getIntent().getStringExtra("size");
		
		fb.display(param_img, productImageUrl);
		description_.setText(description);
		// Concatenating with "" turns a missing size extra into the text "null" rather than
		// passing null to setText.
		size.setText(size_+"");
		switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked hides the rear group and marks the flag "1". Unchecked shows the group
				// again and marks it "0".
				if (isChecked) {
					rear_layout.setVisibility(View.GONE);
					switch1.setTag("1");
				}else {
					rear_layout.setVisibility(View.VISIBLE);
					switch1.setTag("0");
				}
			}
		});
	}

	/**
	 * The progress dialog stays up until a sendData callback dismisses it.
	 */
	public void submit(View view) {
		dialog=ProgressDialog.show(this, "提示", "正在提交，请稍候...");
		dialog.show();
		sendData();
	}

	/**
	 * Every field value is read fresh from the views and trimmed, so a resend after a timeout
	 * picks up the current screen contents. autosize comes from the displayed size text, not from
	 * the size_ extra.
	 */
	private void sendData() {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("autosize", size.getText().toString().trim());
		params.put("fetValue", ql_et.getText().toString().trim());
		params.put("fpcd", ql_pcd.getText().toString().trim());
		params.put("fhole", ql_kong.getText().toString().trim());
		params.put("fjvalue", ql_jValue.getText().toString().trim());
		params.put("fob", ql_center.getText().toString().trim());
		params.put("fcolor", ql_color.getText().toString().trim());
		params.put("fdetail", ql_details.getText().toString().trim());
		params.put("otherdetail", ql_other.getText().toString()
				.trim());
		params.put("betValue", hl_et.getText().toString().trim());
		params.put("bpcd", hl_pcd.getText().toString().trim());
		params.put("behole", hl_kong.getText().toString().trim());
		params.put("bob", hl_center.getText().toString().trim());
		params.put("bjvalue", hl_jValue.getText().toString().trim());
		params.put("bcolor", hl_color.getText().toString().trim());
		params.put("bdetail", hl_details.getText().toString().trim());
		params.put("flag", switch1.getTag().toString());
		params.put("bcid", bcid);
		FinalHttp fh = new FinalHttp();
		String url = "http://203.0.113.10:8088/arsys/businessapp/buycustom/updateBuyCustomInfo.do";
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				// On timeout, the code logs in and resends. The progress dialog is only dismissed
				// in the non-timeout branch, so it stays visible through the retry.
				boolean timeOut = ParserUtils.isTimeOut(t,
						CustomManifestActivity.this);
				if (timeOut) {
					login(CustomManifestActivity.this);
					sendData();
				} else {
					if (dialog!=null) {
						dialog.dismiss();
					}
					// The success dialog's confirm button dismisses it and finishes this activity,
					// returning to the previous screen.
					boolean ok = ParserUtils.isOK(t);
					if (ok) {
						CustomDialog customDialog = new CustomDialog.Builder(
								CustomManifestActivity.this)
								.setTitle("提示信息")
								.setContent("提交成功，我们会在72小时内有专人联系您！")
								.setOnConfirmLisenter("  确定  ",
										new CustomDialog.OnConfirmLisenter() {

											@Override
											public void onClick(
													CustomDialog dialog, View v) {
												dialog.dismiss();
												finish();
											}
										}).setCancelable(true).create();
						customDialog.show();
					} else {
						if (dialog!=null) {
							dialog.dismiss();
						}
						// On a non-OK reply, the body text extracted from the server response is
						// shown as the error message.
						String body = ParserUtils.getBody(t);
						Toast.makeText(CustomManifestActivity.this, body, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Transport failures only dismiss the dialog and show a generic retry message.
				// Nothing is resent.
				super.onFailure(t, errorNo, strMsg);
				if (dialog!=null) {
					dialog.dismiss();
				}
				Toast.makeText(CustomManifestActivity.this, "提交失败，请稍后重试！", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * Opens IntropicActivity, passing the series name under the key "custom" rather than
	 * "seriesName".
	 */
	public void customDetails(View view) {
		Intent intent = new Intent(this, IntropicActivity.class);
		intent.putExtra("seriesId", seriesId);
		intent.putExtra("custom", seriesName);
		startActivity(intent);
	}

	/**
	 * Returns true only for non-null text that is non-empty after trimming. For example, "  "
	 * gives false and " 5 " gives true.
	 */
	public boolean isFilled(String content) {
		return (content != null && !"".equals(content.trim()));

	}

}
