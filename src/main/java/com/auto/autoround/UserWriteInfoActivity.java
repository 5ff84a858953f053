/*
 * Collects store and account details for registration and passes them to UserPapersPicActivity as
 * string extras. toAddress opens CityInfoActivity for a result, and onActivityResult joins the
 * three returned CityBean names into store_address. submit checks four text fields for emoji, then
 * the email format, then that the passwords match, then that all seven edit fields are non-blank.
 * The first failed check stops submit with a toast, and only when all pass does it start the next
 * screen with trimmed values.
 */
package com.auto.autoround;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.bean.CityBean;
import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class UserWriteInfoActivity extends BaseActivity{
	@ViewInject(click="toAddress",id=R.id.address)LinearLayout address;
	@ViewInject(click="submit",id=R.id.submit)Button button;
	@ViewInject(id=R.id.store_address)TextView store_address;
	@ViewInject(id=R.id.store_name)EditText store_name;
	@ViewInject(id=R.id.user_email)EditText user_email;
	@ViewInject(id=R.id.details_address)EditText details_address;
	@ViewInject(id=R.id.user_name)EditText user_name;
	@ViewInject(id=R.id.user_pwd)EditText user_pwd;
	@ViewInject(id=R.id.user_repwd)EditText user_repwd;
	@ViewInject(id=R.id.store_oz)EditText store_oz;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_info);
		showBack();
		setMyTitle("信息填写");
		Application.getInstance().addActivity(this);
		initView();
	}
	private void initView(){
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result is used only when resultCode is 0 and the extras hold a list of exactly three
		// entries; anything else leaves store_address unchanged.
		if(resultCode==0){
			if(data!=null&&data.hasExtra("list")){
				@SuppressWarnings("unchecked")
				List<CityBean> list =  (List<CityBean>) data.getExtras().getSerializable("list");
				if(list!=null&&list.size()==3){
					store_address.setTextColor(getResources().getColor(R.color.black));
					// The three names are joined with no separator, e.g. entries A, B and C
					// display as ABC, and this text is later put in front of the detailed address.
					store_address.setText(list.get(0).getName() + list.get(1).getName() + list.get(2).getName());
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@SuppressLint("DefaultLocale") public void submit(View view) {
		if (AppUtils.containsEmoji(store_name.getText().toString()) 
				|| AppUtils.containsEmoji(store_oz.getText().toString()) 
				|| AppUtils.containsEmoji(user_name.getText().toString())
				|| AppUtils.containsEmoji(details_address.getText().toString())) {
			Toast.makeText(this, "不支持输入Emoji表情符号，请重新输入！", Toast.LENGTH_SHORT).show();
		}else	if (!AppUtils.isEmail(user_email.getText().toString())) {
		 			Toast.makeText(this, "邮箱格式不正确，请重新输入!", Toast.LENGTH_SHORT).show(); 
		} else if(!user_pwd.getText().toString().equals(user_repwd.getText().toString())){
			user_pwd.setText("");
			user_repwd.setText("");
			user_pwd.requestFocus();
			Toast.makeText(this, "两次输入的密码不一致，请重新输入!", Toast.LENGTH_SHORT).show();
		}else if(isFilled(user_name.getText().toString())
					&& isFilled((store_name.getText().toString()))
					&& isFilled((details_address.getText().toString()))
					&& isFilled((user_pwd.getText().toString()))
					&& isFilled(user_repwd.getText().toString())
					&& isFilled((store_oz.getText().toString()))
					&& isFilled((user_email.getText().toString()))){
			Intent intent = new Intent(this, UserPapersPicActivity.class);
			intent.putExtra("user_name", user_name.getText().toString().trim());
			intent.putExtra("store_name",store_name.getText().toString().trim());
			// The forwarded details_address is the region text from store_address followed
			// directly by the typed detail, with nothing between them.
			intent.putExtra("details_address", store_address.getText().toString().trim()
							+ details_address.getText().toString().trim());
			// Only user_pwd is forwarded; user_repwd serves just for the match check.
			intent.putExtra("user_pwd", user_pwd.getText().toString().trim());
			intent.putExtra("store_oz", store_oz.getText().toString().trim());
			intent.putExtra("user_email", user_email.getText().toString().trim());
			startActivity(intent);
		}else{
			Toast.makeText(this, "您的资料未填完整！", Toast.LENGTH_SHORT).show();
		}
	}
	public void toAddress(View view){
		Intent intent=new Intent(this,CityInfoActivity.class);
		// Request code 0 is passed here, but onActivityResult does not check requestCode.
		startActivityForResult(intent,0);
	}
	// true when the trimmed content is not empty
	public boolean isFilled(String content){
		return !"".equals(content.trim());
	}
}
