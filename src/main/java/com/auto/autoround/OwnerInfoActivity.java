/*
 * Collects a car owner's vehicle and contact details for a custom order of the product handed over
 * by the previous screen, posts them to the server, and then turns the form into a read-only
 * summary. The product fields arrive as Intent extras in initView, the car brand and series come
 * back from LetterSortActivity through onActivityResult, and the four toggles keep their state as
 * "1"/"0" tags that sendData posts. submit works in two phases chosen by the button text: first it
 * validates and posts, and after a successful response it forwards the returned bcid to
 * CustomManifestActivity.
 */
package com.auto.autoround;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.CustomDialog;
import com.auto.autoround.widget.DateTimePickDialogUtil;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class OwnerInfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	@ViewInject(id=R.id.scrollView1)
	ScrollView scrollView;
	@ViewInject(id=R.id.param_img)
	ImageView param_img;
	@ViewInject(id=R.id.description)
	TextView description;
	@ViewInject(id=R.id.brand_text)
	TextView brand_text;
	@ViewInject(click="selectBrand",id=R.id.brand_layout)
	LinearLayout brand_layout;
	@ViewInject(id=R.id.model_layout)
	EditText model_layout;
	@ViewInject(id=R.id.auto_year)
	TextView auto_year;
	@ViewInject(click="selectYear",id=R.id.auto_year_layout)
	LinearLayout auto_year_layout;
	@ViewInject(id=R.id.user_name)
	EditText user_name;
	@ViewInject(id=R.id.user_phone)
	EditText user_phone;
	@ViewInject(id=R.id.switch1)
	ToggleButton switch1;
	
	@ViewInject(id=R.id.switch2)
	ToggleButton switch2;
	
	@ViewInject(id=R.id.switch3)
	ToggleButton switch3;
	
	@ViewInject(id=R.id.switch4)
	ToggleButton switch4;
	@ViewInject(id=R.id.explain_layout)
	LinearLayout explain_layout;
	@ViewInject(id=R.id.details_layout)
	LinearLayout details_layout;
	@ViewInject(click="submit",id=R.id.submit)
	Button submit;
	
	@ViewInject(click="backs",id=R.id.backs)
	Button backs;
	
	/**
	 * Order id parsed from a successful submit response; it stays null until then and is only
	 * forwarded in the second phase of submit.
	 */
	private String bcid;
	private String description_;
	/**
	 * The product fields below are set only when the incoming Intent carries both description and
	 * productImageUrl; otherwise they stay null.
	 */
	private String productId;
	private String hubbrandId;
	private String hubseriesId;
	private String hubseriesName;
	private String hubbrandName;
	private String productImageUrl;
	private String size;
	private FinalBitmap fb;
	private ProgressDialog dialog;
	/**
	 * The car brand and series fields are set only by onActivityResult, and submit refuses to post
	 * while any of them is empty.
	 */
	private String brandId;
	private String seriesId;
	private String seriesName;
	private String brandName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_info);
		initView();
		setListener();
	}
	private void initView() {
		showBack();
		setMyTitle("车主基本信息");
		fb=FinalBitmap.create(OwnerInfoActivity.this);
		// Only these two extras are checked; the others are read unchecked, and getStringExtra
		// returns null for any that are absent.
		if(getIntent().hasExtra("description")&&getIntent().hasExtra("productImageUrl")){
			description_=getIntent().getStringExtra("description");
			productImageUrl=getIntent().getStringExtra("productImageUrl");
			hubbrandId=getIntent().getStringExtra("hubbrandId");
			hubbrandName=getIntent().getStringExtra("hubbrandName");
			hubseriesId=getIntent().getStringExtra("hubseriesId");
			hubseriesName=getIntent().getStringExtra("hubseriesName");
			productId=getIntent().getStringExtra("productId");
			size=getIntent().getStringExtra("size");
			initHead();
		}
		
	}
	/**
	 * Starting date handed to the year picker in selectYear.
	 */
	private String initEndDateTime = "2015年1月1日"; // 初始化截至日期时间
	/**
	 * Created on the main thread, so work posted to it in the success dialog runs on the UI thread
	 * after the pending layout pass.
	 */
	private Handler handler = new Handler();
	

	private void initHead() {
		fb.display(param_img, productImageUrl);
		description.setText(description_);
		
	}
	private void setListener() {
		switch1.setOnCheckedChangeListener(this);
		switch2.setOnCheckedChangeListener(this);
		switch3.setOnCheckedChangeListener(this);
		switch4.setOnCheckedChangeListener(this);
		// Tags start at "0" because registering a listener does not fire it for the current state,
		// so an untouched toggle must already hold the value sendData posts.
		switch1.setTag("0");
		switch2.setTag("0");
		switch3.setTag("0");
		switch4.setTag("0");
	}
	public void submit(View view){
		// The label is replaced after a successful post, so this test chooses between the first
		// phase (validate and post) and the second (open the manifest screen).
		if("提交".equals(submit.getText().toString())){
			// isFilled rejects null, empty and blank values, so each text field and each picked
			// brand or series value must hold visible text.
			if(isFilled(user_name.getText().toString())&&isFilled(seriesId)&&isFilled(seriesName)
					&&isFilled(brandName)&&isFilled(brandId)&&isFilled(model_layout.getText().toString())
					&&isFilled(auto_year.getText().toString())&&isFilled(user_name.getText().toString())
					&&isFilled(user_phone.getText().toString())){
				dialog = ProgressDialog.show(OwnerInfoActivity.this, "提示",
						"正在提交，请稍候...");
				dialog.show();
				sendData();
			}else{
				Toast.makeText(OwnerInfoActivity.this, "您的资料未填完整！", Toast.LENGTH_SHORT).show();
			}
		}else{
			Intent intent=new Intent(this,CustomManifestActivity.class);
			intent.putExtra("description", description_);
			intent.putExtra("productImageUrl", productImageUrl);
			// The hub series from the incoming Intent is sent under the plain seriesId and
			// seriesName keys; the car series picked here is not forwarded.
			intent.putExtra("seriesId", hubseriesId);
			intent.putExtra("seriesName", hubseriesName);
			intent.putExtra("bcid", bcid);
			intent.putExtra("size", size);
			startActivity(intent);
			// Finishing keeps the user from returning to the already submitted form with the back
			// key.
			finish();
		}
	}
	private void sendData() {
		AjaxParams params=new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("productId", productId);
		params.put("hubbrandId", hubbrandId);
		params.put("hubbrandName", hubbrandName);
		params.put("hubseriesId", hubseriesId);
		params.put("hubseriesName", hubseriesName);
		
		params.put("carbrandId", brandId);
		params.put("carbrandName", brandName);
		params.put("carseriesId", seriesId);
		params.put("carseriesName", seriesName);
		params.put("carModelName", model_layout.getText().toString().trim());
		params.put("carVintage", auto_year.getText().toString().trim());
		params.put("carUserName", user_name.getText().toString().trim());
		params.put("carMobile", user_phone.getText().toString().trim());
		
		// Each toggle is sent as its tag, "1" when checked and "0" otherwise, as kept by
		// onCheckedChanged.
		params.put("isrotor", switch1.getTag().toString());
		params.put("issuspension", switch2.getTag().toString());
		params.put("isbodykit", switch3.getTag().toString());
		params.put("istpc", switch4.getTag().toString());
		FinalHttp fh=new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/buycustom/createBuyCustom.do", params,new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				boolean isTimeOut;
				// On a session timeout it logs in and posts the same form again; the progress
				// dialog stays open across the retry because sendData never touches it.
				isTimeOut = ParserUtils.isTimeOut(t,OwnerInfoActivity.this);
				if(isTimeOut){
					login(OwnerInfoActivity.this);
					sendData();
				}else{
					if (dialog != null) {
						dialog.dismiss();
					}
					// A non-null bcid marks success; otherwise the response body is shown as the
					// error message.
					bcid = ParserUtils.getCutomInfo(t);
					if (bcid!=null) {
						new CustomDialog.Builder(OwnerInfoActivity.this)
								.setTitle("提示信息")
								.setContent("提交成功，我们会在72小时内有专人联系您！")
								.setOnConfirmLisenter(
										"  确定  ",
										new CustomDialog.OnConfirmLisenter() {

											@Override
											public void onClick(CustomDialog dialog, View v) {
												dialog.dismiss();
												// Show the explanation and the back button and hide
												// the details, turning the screen into a summary of
												// what was sent.
												explain_layout.setVisibility(View.VISIBLE);
												backs.setVisibility(View.VISIBLE);
												details_layout.setVisibility(View.GONE);
												// The new label makes the next press of the button
												// take the manifest branch of submit.
												submit.setText("填写产品定制清单");
												hideView(R.id.back);
												// The scroll is posted so that it runs after the
												// visibility changes have been laid out and scrolls
												// to the real bottom.
												handler.post(new Runnable() {

													@Override
													public void run() {
														scrollView.fullScroll(ScrollView.FOCUS_DOWN); 
													}
												});
												
												// Removing the click and key listeners makes the
												// form read-only, so what is shown matches what was
												// posted.
												brand_layout.setOnClickListener(null);
												model_layout.setKeyListener(null);
												auto_year_layout.setOnClickListener(null);
												user_name.setKeyListener(null);
												user_phone.setKeyListener(null);
												switch1.setKeyListener(null);
												switch2.setKeyListener(null);
												switch3.setKeyListener(null);
												switch4.setKeyListener(null);
												
											}
										}).setCancelable(true).create()
								.show();
					}else{
						if (dialog != null) {
							dialog.dismiss();
						}
						// The server's error text is shown directly to the user.
						String body=ParserUtils.getBody(t);
						Toast.makeText(OwnerInfoActivity.this, body, Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(OwnerInfoActivity.this, "提交失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			}
			
		});
	}

	public void selectYear(View view){
		DateTimePickDialogUtil dateTimePickDialog = new DateTimePickDialogUtil(
				OwnerInfoActivity.this, initEndDateTime);
		// The picker writes the chosen date into auto_year, which submit later validates and
		// sendData posts.
		dateTimePickDialog.dateTimePickDialog(auto_year);
	}
	
	public void selectBrand(View view){
		Intent intent=new Intent(OwnerInfoActivity.this,LetterSortActivity.class);
		// Request code 0 is the one onActivityResult checks for.
		startActivityForResult(intent,0);
	}
	public void backs(View view){
		new CustomDialog.Builder(OwnerInfoActivity.this).setTitle("提示").setContent("是否确认不填写？").setOnConfirmLisenter("  确定  ", new CustomDialog.OnConfirmLisenter() {
			
			@Override
			public void onClick(CustomDialog dialog, View v) {
				dialog.dismiss();
				finish();
			}
		}).setOnCancelLisenter("  取消  ",  new CustomDialog.OnCancelLisenter() {
			
			@Override
			public void onClick(CustomDialog dialog, View v) {
				dialog.dismiss();				
			}
		}).setCancelable(true).create().show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// resultCode is not checked, so any return that carries data counts; for brandName "A" and
		// seriesName "B" the label reads "A/B".
		if(requestCode==0&&data!=null){
			seriesId=data.getStringExtra("id");
			seriesName=data.getStringExtra("seriesName");
			brandId=data.getStringExtra("brandId");
			brandName=data.getStringExtra("brandName");
			brand_text.setText(brandName+"/"+seriesName);
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps each toggle's tag in step with its checked state for sendData.
		switch(buttonView.getId()){
	        case R.id.switch1:
	            switch1.setTag(isChecked?"1":"0");
	            break;
	        case R.id.switch2:
	            switch2.setTag(isChecked?"1":"0");
	            break;
	        case R.id.switch3:
	            switch3.setTag(isChecked?"1":"0");
	            break;
	        case R.id.switch4:
	            switch4.setTag(isChecked?"1":"0");
	            break;
	        }
	}
	/**
	 * Returns true only for non-null text that is not blank after trimming: null, "" and "  " all
	 * give false.
	 */
	public boolean isFilled(String content){
		if(content!=null&&!"".equals(content.trim())){
			return true;
		}else{
			return false;
		}
	}
}
