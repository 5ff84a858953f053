/*
 * Shows the stored referral code and lets the user share it through AppUtils.shareWX. initView
 * inflates the share popup once and setListener wires it. The popup goes into an AlertDialog that
 * showDialog creates on the first tap of the share button; shareWinX shows the same dialog again
 * on later taps. The two share buttons call share2weixin with 1 or 0 and then close the dialog.
 */
package com.auto.autoround;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.SharedUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class UserCodeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(id = R.id.code_text)
	TextView code_text;
	
	@ViewInject(click = "shareWinX", id = R.id.share)
	Button share;
	
	private AlertDialog dialog;
	private View popup;
	private SharedUtils sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.code_layout);
		Application.getInstance().addActivity(this);
		initView();
		setListener();
	}
	
	private void initView()
	{
		showBack();
		setMyTitle("推荐码");
		hideRight();
		sp = new SharedUtils(this);
		// The code shown is the one SharedUtils has stored, so it is not fetched from the server
		// here.
		code_text.setText(sp.getCheapCode());
		
		// The popup layout is reused here, and its two buttons are relabelled as share actions.
		popup = LayoutInflater.from(this).inflate(R.layout.dialog_bg, null);
		((Button) popup.findViewById(R.id.photograph)).setText("分享到朋友圈");
		((Button) popup.findViewById(R.id.photo_album)).setText("分享给好友");
	}
	
	private void setListener()
	{
		popup.findViewById(R.id.photograph).setOnClickListener(this);
		popup.findViewById(R.id.photo_album).setOnClickListener(this);
		popup.findViewById(R.id.cancel).setOnClickListener(this);
		// Any touch on popup_layout dismisses the dialog; returning false leaves the event
		// unconsumed. dialog is set by then, because the popup only appears inside it.
		popup.findViewById(R.id.popup_layout).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return false;
			}
		});
	}
	
	/** 分享 窗口 **/
	public void shareWinX(View v) {
		// The dialog is built lazily on the first tap; later taps reuse it and show it only if
		// hidden.
		if (dialog == null) {
			showDialog();
		} else {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}
	
	private void showDialog() {
		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);

		dialog = new AlertDialog.Builder(this).create();
		// show runs before setContentView because AlertDialog installs its own layout when first
		// shown; setting the popup afterwards replaces it.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(popup);

		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置窗口居中显示
		wl.gravity = Gravity.CENTER;
		// Full screen width in pixels, for example 1080 on a display 1080 pixels wide.
		wl.width = dm.widthPixels;
		window.setAttributes(wl);
		window.setWindowAnimations(android.R.style.Animation_Dialog);

		dialog.setCanceledOnTouchOutside(true);
	}
	
	 private void share2weixin(int flag) {
     	// The link carries the stored "userId" as bid, or an empty string when none is stored.
     	String click_url = "http://m.shop.example/arsys/weixin/share/code.do?bid="+ SharedUtils.getString(this, "userId", "");
     	AppUtils.shareWX(UserCodeActivity.this, "Wheelmart店家推荐码", "领取Wheelmart店家推荐码,购买各大品牌轮毂均可享受折扣!", click_url, null, R.drawable.share_code, flag);
     }
	    
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photograph:
			// The photograph button passes 1 and the photo_album button passes 0 as the share
			// target.
			share2weixin(1);
			dialog.dismiss();
			break;
			
		case R.id.photo_album:
			share2weixin(0);
			dialog.dismiss();
			break;
			
		case R.id.cancel:
			dialog.dismiss();
			break;

		default:
			break;
		}
		
	}
}
