/*
 * Final registration step. The user fills five image slots with cropped photos, kept as Base64 in
 * pics, and submit sends them with the account fields passed in by the launching intent. Tapping a
 * slot records its position in index and points the crop output at a per-slot cache file before
 * opening the chooser. onPhotoCropped then stores and previews the result in that slot. A
 * successful registration opens SplashActivity with a flag and finishes this page.
 */
package com.auto.autoround;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.auto.autoround.photo.CropHandler;
import com.auto.autoround.photo.CropHelper;
import com.auto.autoround.photo.CropParams;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.MD5Utils;
import com.auto.autoround.utils.ParserUtils;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 注册最后一步：上传证件照片并提交注册
 */
public class UserPapersPicActivity extends BaseActivity implements CropHandler {
	@ViewInject(click = "pickPic", id = R.id.img_1)
	ImageView img_1;
	@ViewInject(click = "pickPic", id = R.id.img_2)
	ImageView img_2;
	@ViewInject(click = "pickPic", id = R.id.img_3)
	ImageView img_3;
	@ViewInject(click = "pickPic", id = R.id.img_4)
	ImageView img_4;
	@ViewInject(click = "pickPic", id = R.id.img_5)
	ImageView img_5;
	@ViewInject(click = "submit", id = R.id.submit)
	Button submit;

	private String register_url = "http://203.0.113.10:8088/arsys/businessapp/user/register.do";

	/**
	 * Slots are in the same order as pics, so position i in one matches position i in the other.
	 */
	private ImageView[] imgs;
	private String[] pics = new String[5]; // Base64图片
	private int index; // 正在选择的图片
	private CropParams cropParams;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papers_pic);
		showBack();
		setMyTitle("上传证件");
		hideRight();
		Application.getInstance().addActivity(this);
		imgs = new ImageView[] { img_1, img_2, img_3, img_4, img_5 };
		// The output uri is left null here and is set in pickPic before each chooser opens.
		cropParams = new CropParams(null, 0, 0, 1024, 1024);
	}

	/** 选择第几张图片 */
	public void pickPic(View v) {
		// Matches the tapped view by identity. For the third image, index becomes 2 and the crop
		// file is papers_2.jpg, which keeps each slot's file separate.
		for (int i = 0; i < imgs.length; i++) {
			if (imgs[i] == v) {
				index = i;
			}
		}
		cropParams.uri = Uri.fromFile(new File(getCacheDir(), "papers_" + index + ".jpg"));
		CropHelper.showChooser(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}

	/** 提交注册 */
	@SuppressLint("DefaultLocale")
	public void submit(View v) {
		dialog = ProgressDialog.show(this, "提示", "正在提交，请稍候...");
		Intent intent = getIntent();
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("user_name", intent.getStringExtra("user_name"));
		params.put("store_name", intent.getStringExtra("store_name"));
		params.put("details_address", intent.getStringExtra("details_address"));
		// The password is sent as the lower-cased MD5 of what the user entered, not as typed.
		params.put("user_pwd", MD5Utils.MD5(intent.getStringExtra("user_pwd")).toLowerCase());
		params.put("store_oz", intent.getStringExtra("store_oz"));
		params.put("user_email", intent.getStringExtra("user_email"));
		// Sends img1 to img5 from slots 0 to 4; a slot that was never filled is passed as null.
		for (int i = 0; i < pics.length; i++) {
			params.put("img" + (i + 1), pics[i]);
		}
		FinalHttp fh = new FinalHttp();
		fh.post(register_url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				dialog.dismiss();
				// Only a successful result leaves this page. On failure the dialog closes and the
				// user can submit again with the same photos.
				if (ParserUtils.isOK(t)) {
					// 回到启动页，提示等待审核
					Intent intent = new Intent(UserPapersPicActivity.this, SplashActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
					Application.getInstance().exit();
					finish();
				} else {
					String body = ParserUtils.getBody(t);
					Toast.makeText(UserPapersPicActivity.this, body != null ? body : "注册失败，请稍后再试！",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				Toast.makeText(UserPapersPicActivity.this, "注册失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public Activity getContext() {
		return this;
	}

	@Override
	public CropParams getCropParams() {
		return cropParams;
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		try {
			// Uses the index set by the last pickPic, so the slot the user tapped receives the
			// result. The preview is decoded from the same crop file.
			pics[index] = CropHelper.toBase64(this, uri);
			imgs[index].setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
		} catch (Exception e) {
			onCropFailed("图片读取失败");
		}
	}

	/**
	 * Cancelling leaves the slot, and any earlier photo in it, unchanged.
	 */
	@Override
	public void onCropCancel() {
	}

	@Override
	public void onCropFailed(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
