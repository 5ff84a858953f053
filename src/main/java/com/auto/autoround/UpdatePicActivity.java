/*
 * Shows the shop's pictures fetched from the server and lets the user add one by picking and
 * cropping an image, which is uploaded as Base64. getPics loads the list and showPics rebuilds the
 * image column. addPic opens CropHelper's chooser, onActivityResult hands the result back to
 * CropHelper, and onPhotoCropped encodes the file, opens a progress dialog and calls upload. After
 * a successful upload the list is fetched again. Both requests log in again and repeat themselves
 * when the session has timed out.
 */
package com.auto.autoround;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.photo.CropHandler;
import com.auto.autoround.photo.CropHelper;
import com.auto.autoround.photo.CropParams;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.utils.SharedUtils;

import java.io.File;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 店铺图片：查看和上传
 */
public class UpdatePicActivity extends BaseActivity implements CropHandler {
	@ViewInject(id = R.id.pic_layout)
	LinearLayout pic_layout;
	@ViewInject(id = R.id.no_data)
	TextView no_data;
	@ViewInject(click = "addPic", id = R.id.submit)
	Button submit;

	private String select_url = "http://203.0.113.10:8088/arsys/businessapp/user/selectUserBusinessshopPic.do";
	private String update_url = "http://203.0.113.10:8088/arsys/businessapp/user/updateUserBusinessshopPic.do";

	private CropParams cropParams;
	private FinalBitmap fb;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_pic);
		showBack();
		setMyTitle("店铺图片");
		hideRight();
		Application.getInstance().addActivity(this);
		// 看过店铺图片，去掉小红点
		SharedUtils.save(this, "is_read", true);
		fb = FinalBitmap.create(this);
		// Every crop targets the same file in the app cache.
		cropParams = new CropParams(Uri.fromFile(new File(getCacheDir(), "shop_pic.jpg")), 4, 3, 800, 600);
		getPics();
	}

	/** 查询店铺图片 */
	private void getPics() {
		showLoading(this, this);
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		FinalHttp fh = new FinalHttp();
		fh.post(select_url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				if (ParserUtils.isTimeOut(t, UpdatePicActivity.this)) {
					login(UpdatePicActivity.this);
					// On timeout the loading indicator stays shown while the query is repeated
					// after login.
					getPics();
				} else {
					hideLoading(UpdatePicActivity.this);
					showPics(ParserUtils.getPic(t));
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				hideLoading(UpdatePicActivity.this);
				Toast.makeText(UpdatePicActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void showPics(String[] pics) {
		// Old image views are removed first, so reloading after an upload does not stack
		// duplicates.
		pic_layout.removeAllViews();
		if (pics == null || pics.length == 0) {
			no_data.setVisibility(View.VISIBLE);
			return;
		}
		no_data.setVisibility(View.GONE);
		// Each image is 200 dp tall converted to pixels, with a bottom gap of one twentieth of
		// that height. At density 2.0 that is 400 px with a 20 px gap.
		int height = (int) (200 * getResources().getDisplayMetrics().density);
		for (String url : pics) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			lp.bottomMargin = height / 20;
			pic_layout.addView(img, lp);
			fb.display(img, url);
		}
	}

	/** 上传图片：拍照或相册 */
	public void addPic(View v) {
		CropHelper.showChooser(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed to CropHelper, together with this activity as the
		// CropHandler.
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}

	private void upload(final String pic) {
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("pic", pic);
		FinalHttp fh = new FinalHttp();
		fh.post(update_url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				if (ParserUtils.isTimeOut(t, UpdatePicActivity.this)) {
					login(UpdatePicActivity.this);
					// A timed-out upload is sent again with the same Base64 data, and the progress
					// dialog stays open until the retry ends.
					upload(pic);
					return;
				}
				// The dialog was opened in onPhotoCropped before upload was first called, so it is
				// set by the time either callback runs.
				dialog.dismiss();
				// On success the picture list is requested again so the new image appears.
				// Otherwise the server's message is shown, or a generic message when the body is
				// missing.
				if (ParserUtils.isOK(t)) {
					Toast.makeText(UpdatePicActivity.this, "上传成功！", Toast.LENGTH_SHORT).show();
					getPics();
				} else {
					String body = ParserUtils.getBody(t);
					Toast.makeText(UpdatePicActivity.this, body != null ? body : "上传失败，请稍后再试！",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				Toast.makeText(UpdatePicActivity.this, "上传失败，请稍后再试！", Toast.LENGTH_SHORT).show();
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
			// The image is encoded before the dialog opens, so a read failure shows only a toast
			// and leaves no dialog open.
			String pic = CropHelper.toBase64(this, uri);
			dialog = ProgressDialog.show(this, "提示", "正在上传，请稍候...");
			upload(pic);
		} catch (Exception e) {
			onCropFailed("图片读取失败");
		}
	}

	/**
	 * Cancelling does nothing, and the page stays as it was.
	 */
	@Override
	public void onCropCancel() {
	}

	@Override
	public void onCropFailed(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
