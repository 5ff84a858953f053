/*
 * Collects a shipping address for adding a new entry or editing an existing one, and posts it to
 * the server. The int extra "is_delete" picks the mode: 0 adds, and any other value edits the
 * ConsigneeBean passed as "consigneeBean" and enables a delete action in the title bar. The region
 * is chosen in CityInfoActivity and comes back through onActivityResult as a three-item list. save
 * turns that list into province, city and district codes for saveData. Results go back through
 * setResult with code 2 after adding, 1 after editing and 0 after deleting.
 */
package com.auto.autoround;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.bean.CityBean;
import com.auto.autoround.bean.ConsigneeBean;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.widget.CustomDialog;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AddConsigneeActivity extends BaseActivity{

	@ViewInject(id = R.id.user_name)		EditText user_name;			//收货人姓名
	@ViewInject(id = R.id.user_phone)	EditText user_phone;		//联系方式
	@ViewInject(click = "ckDefault", id = R.id.ck_default)		ImageView ck_default;			//是否默认
	
	@ViewInject(click="toAddress", id = R.id.address)	LinearLayout address;		//地址
	@ViewInject(id = R.id.address_text) 				TextView address_text;			//省市区地址
	@ViewInject(id = R.id.details_address) 				EditText details_address;	//详细地址
	@ViewInject(click = "save", id = R.id.save)			Button button;				//保存数据
	
	/**
	 * Province, city and district picked in CityInfoActivity, in that order. It stays null until a
	 * full pick returns, and in edit mode null means the stored region IDs are reused.
	 */
	private List<CityBean> list;
	@ViewInject(id = R.id.default_layout)				LinearLayout default_layout;
	
	/**
	 * Passed back unchanged in the result intent after an edit so the caller can tell which entry
	 * changed.
	 */
	private String position;
	
	/**
	 * 0是添加,1是修改
	 */
	private int is_edit;
	/**
	 * Mirrors the tag on ck_default: true while the tag is 1, false while it is 0.
	 */
	private boolean checkedDefault = false;
	private ConsigneeBean consigneeBean;
	/**
	 * Full address text, rebuilt in saveData as the region text plus the detail text.
	 */
	private String reAddress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_consignee);
		Application.getInstance().addActivity(this);
		initView();
		setListener();
	}
	
	private void initView(){
		// The mode arrives under the "is_delete" key; a missing extra defaults to 0, the add mode.
		is_edit = getIntent().getIntExtra("is_delete", 0);
		if (getIntent().getStringExtra("position") != null) {
			position = getIntent().getStringExtra("position");
		}
		showBack();
		if (is_edit == 0) {
			setMyTitle("新增收货地址");
			hideRight();
		}else {
			setMyTitle("编辑收货地址");
			showRightText("删除");
			// Edit mode needs the extras to hold "consigneeBean", because initConsignee reads it
			// straight away.
			consigneeBean = (ConsigneeBean) getIntent().getExtras().getSerializable("consigneeBean");
			reAddress = consigneeBean.getDetailAddress();
			initConsignee();
		}
		
		
	}
	
	private  void initConsignee(){
		user_name.setText(consigneeBean.getAddressee());
		user_phone.setText(consigneeBean.getReceiptPhone());
		// The stored full address is the region text followed by the detail part, so removing the
		// detail part leaves the region, e.g. "ABC街道1号" minus "街道1号" gives "ABC".
		address_text.setText(consigneeBean.getDetailAddress().replace(consigneeBean.getReceiptAddress(), ""));
		address_text.setTextColor(Color.BLACK);
		details_address.setText(consigneeBean.getReceiptAddress());
		// Sets the tag that saveData sends as isDefault; for an entry that is already default the
		// option row is hidden, so it stays default.
		if ("1".equals(consigneeBean.getIsDefault())) {
			default_layout.setVisibility(View.GONE);
			ck_default.setTag(1);
			checkedDefault = true;
		}else {
			default_layout.setVisibility(View.VISIBLE);
			ck_default.setTag(0);
			checkedDefault = false;
		}
	}
	
	private void setListener(){
		findViewById(R.id.right_text).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new CustomDialog.Builder(AddConsigneeActivity.this)
				.setContent("是否删除该地址？")
				.setOnConfirmLisenter("删除地址", new CustomDialog.OnConfirmLisenter() {
					
					@Override
					public void onClick(CustomDialog dialog, View v) {
						deleteData(dialog);
					}
				})
				.setOnCancelLisenter("  取消   ", new CustomDialog.OnCancelLisenter() {
					
					@Override
					public void onClick(CustomDialog dialog, View v) {
						dialog.dismiss();
					}
				}).setCancelable(true).create().show();
			}
		});
		
	}
	
	
	/**
	 * Sends the entry's id with the device code. Any server reply returns result 0 and closes the
	 * activity, whether or not the reply reports success, while a network failure only dismisses
	 * the dialog and stays on the form.
	 */
	private void deleteData(final CustomDialog dialog){
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("id", consigneeBean.getId());
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/consignee/deleteUserConsignee.do", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				boolean isOk = ParserUtils.isOK(t);
				if (isOk) {
					Toast.makeText(AddConsigneeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(AddConsigneeActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				}
				Intent intent = new Intent(AddConsigneeActivity.this, ConsigneeActivity.class);
				setResult(0, intent);
				AddConsigneeActivity.this.finish();
				dialog.dismiss();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				dialog.dismiss();
				Toast.makeText(AddConsigneeActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void toAddress(View view){
		Intent intent = new Intent(this, CityInfoActivity.class);
		startActivityForResult(intent, 0);
	}
	
	/**
	 * Flips the state and the tag together, e.g. unchecked becomes checked with tag 1, and a
	 * second tap gives tag 0 again.
	 */
	public void ckDefault(View view) {
		
		if (!checkedDefault) {
			ck_default.setBackgroundResource(R.drawable.checkbox_sel);
			ck_default.setTag(1);
		}else {
			ck_default.setBackgroundResource(R.drawable.checkbox);
			ck_default.setTag(0);
		}
		checkedDefault = !checkedDefault;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 0 with data is handled, whatever the request code.
		if (resultCode == 0 && data != null) {
			if (data.hasExtra("list")) {
				List<CityBean> picked = (List<CityBean>) data.getExtras().getSerializable("list");
				// A list with fewer or more than three items leaves the earlier pick and its text
				// untouched.
				if (picked != null && picked.size() == 3) { // 没选完就返回的不算
					list = picked;
					address_text.setTextColor(Color.BLACK);
					address_text.setText(list.get(0).getName()+list.get(1).getName()+list.get(2).getName());
				}
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 保存数据
	 * @param view
	 */
	public void save(View view){
		// Fields are checked in the order name, phone, detail address, and only the first empty
		// one is reported; trimming makes blank input count as empty.
		if ("".equals(user_name.getText().toString().trim())) {
			Toast.makeText(this, "收件人不能为空", Toast.LENGTH_SHORT).show();
		}else if ("".equals(user_phone.getText().toString().trim())) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		}else if ("".equals(details_address.getText().toString().trim())) {
			Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
		}else {
			if (is_edit == 0) {
				// Adding needs a region pick because there are no stored IDs to fall back on.
				if (list != null) {
					saveData("http://203.0.113.10:8088/arsys/businessapp/consignee/addUserConsignee.do" 
							,list.get(0).getCode(), list.get(1).getCode(), list.get(2).getCode(), null);
				}else {
					Toast.makeText(this, "请选择省市区", Toast.LENGTH_SHORT).show();
				}
			}else {
				// Each code comes from the new pick when there is one, otherwise from the bean
				// being edited.
				saveData("http://203.0.113.10:8088/arsys/businessapp/consignee/updateUserConsignee.do",
						list != null ? list.get(0).getCode() : consigneeBean.getProvinceId(),
						list != null ? list.get(1).getCode() : consigneeBean.getCityId(),
						list != null ? list.get(2).getCode() : consigneeBean.getDistrictId(),
						consigneeBean.getId());
			}
			
		}
	}
	
	/**
	 * 修改编辑保存收货地址
	 * @param url                                  
	 * @param provinceId
	 * @param cityId
	 * @param districtId
	 * @param id
	 */
	private void saveData(String url,String provinceId,String cityId,String districtId,String id){
		AjaxParams params = new AjaxParams();
		// The add request carries no id, while the update request identifies the entry by it.
		if (id != null) {
		    params.put("id", id);
		}
		params.put("deviceCode", Application.deviceId);
		params.put("addressee", user_name.getText().toString().trim());
		params.put("provinceId", provinceId);
		params.put("cityId", cityId);
		params.put("districtId", districtId);
		params.put("receiptAddress", details_address.getText().toString().trim());
		// Uses the region text on screen, so in edit mode this is the loaded region or a newer
		// pick.
		reAddress = address_text.getText().toString() + details_address.getText().toString().trim();
		params.put("detailAddress", reAddress);
		params.put("receiptPhone", user_phone.getText().toString());
		// The tag is 1 or 0, set by initConsignee or ckDefault.
		params.put("isDefault",ck_default.getTag().toString());
		
		FinalHttp fh = new FinalHttp();
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				boolean isOk = ParserUtils.isOK(t);
				if (isOk) {
					// Add mode returns result 2, and edit mode returns result 1 with the position;
					// both then broadcast "com.auto.consignee" so listeners can reload. A failure
					// reply keeps the form open.
					if (is_edit == 0) {
						Toast.makeText(AddConsigneeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(AddConsigneeActivity.this, ConfirmOrderActivity.class);
						setResult(2, intent);
						AddConsigneeActivity.this.finish();
					}else{
						Intent intent = new Intent(AddConsigneeActivity.this,ConsigneeActivity.class);
						intent.putExtra("position", position);
						setResult(1, intent);
						AddConsigneeActivity.this.finish();
					}
				    sendBroadcast(new Intent("com.auto.consignee"));
				}else {
					Toast.makeText(AddConsigneeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				Toast.makeText(AddConsigneeActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
