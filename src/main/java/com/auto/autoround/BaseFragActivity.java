/*
 * Base for fragment-hosting activities, built on FragmentActivity, with title-bar, loading and
 * re-login helpers like those in BaseActivity. It has no analytics or push hooks, and on destroy
 * it removes itself from the shared Application list. Its helper set is smaller: hideRight leaves
 * right_filtr alone, and showRightImg shows the image without hiding the other right-side slots.
 * Only the View overloads of showLoading and hideLoading exist.
 */
package com.auto.autoround;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.utils.SharedUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BaseFragActivity extends FragmentActivity {

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Application.getInstance().removeActivity(this);
	}

	public void setMyTitle(String title) {
		hideView(R.id.head_title);
		showView(R.id.head_title);
		((TextView) findViewById(R.id.head_title)).setText(title);
	}

	public void back(View v) {
		finish();
	}

	/**
	 * Missing ids are skipped, so the header helpers work on layouts that lack some title-bar
	 * views.
	 */
	public void hideView(int hideId) {
		if (findViewById(hideId) != null) {
			findViewById(hideId).setVisibility(View.GONE);
		}
	}

	public void hideLeft() {
		hideView(R.id.back);
	}

	public void showBack() {
		showView(R.id.back);
	}

	public void hideRight() {
		hideView(R.id.right_text);
		hideView(R.id.right_img);
		hideView(R.id.shop_count);
	}

	public void showView(int showId) {
		if (findViewById(showId) != null) {
			findViewById(showId).setVisibility(View.VISIBLE);
		}
	}

	public void showRightImg(int resId) {
		showView(R.id.right_img);
		((ImageView) findViewById(R.id.right_img)).setImageResource(resId);
	}

	/**
	 * Needs a view whose subtree holds both loading_layout and loading_img; the linear
	 * interpolator keeps the rotation at a constant speed.
	 */
	public void showLoading(Context ctx, View parent) {
		RotateAnimation refreshingAnimation;
		refreshingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(ctx, R.anim.rotating);
		LinearInterpolator lir = new LinearInterpolator();
		refreshingAnimation.setInterpolator(lir);
		parent.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
		parent.findViewById(R.id.loading_img).startAnimation(refreshingAnimation);
	}
	public void hideLoading(View parent) {
		parent.findViewById(R.id.loading_img).clearAnimation();
		parent.findViewById(R.id.loading_layout).setVisibility(View.GONE);
	}
	
	@SuppressLint("DefaultLocale")
	public void login(final Activity context){
		final SharedUtils sp = new SharedUtils(context);
		String[] userInfo = sp.getUserInfo();
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("mobile", userInfo[0]);
		// The stored password is already the lower-case MD5 the server takes.
		params.put("password", userInfo[1]);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.10:8088/arsys/businessapp/user/login.do", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				if (!ParserUtils.isOK(t)) {
					Toast.makeText(context, ParserUtils.getBody(t), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.e("strMsg", "-----" + strMsg);
				Toast.makeText(context, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	
}
