/*
 * Fetches the introduction image URLs for the series named in the intent and stacks one ImageView
 * per URL in pic_layout, loading each through the image loader. The loading indicator is shown in
 * initView. It is hidden when any image finishes or fails, or when the request itself fails. An
 * empty or null URL list shows the no-data text instead. A timeout response triggers login and
 * sends the same request again, and the image caches are cleared when the screen is destroyed.
 */
package com.auto.autoround;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.autoround.utils.AppUtils;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 产品介绍图片
 *
 */
public class IntropicActivity extends BaseActivity{
	
	@ViewInject(id=R.id.no_data)
	TextView no_data;
	@ViewInject(id=R.id.pic_layout)
	LinearLayout pic_layout;
	@ViewInject(id=R.id.loading)
	LinearLayout loading;
	private String seriesId;
	private String seriesName;
	private DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_pic);
		initView();
		sendPicData();
	}
	
	private void initView(){
		// The caller must supply the extras "seriesId" (sent to the server) and "custom" (used
		// only in the title).
		seriesId = getIntent().getStringExtra("seriesId");
		seriesName = getIntent().getStringExtra("custom");
		// One options object is built here and shared by every displayImage call below.
		options = AppUtils.getListOptions();
		
		showBack();
		setMyTitle(seriesName + "定制产品介绍");
		hideRight();
		
		showLoading(this, this);
	}
	
	private void sendPicData(){
		AjaxParams params = new AjaxParams();
		params.put("deviceCode", Application.deviceId);
		params.put("seriesId", seriesId);
		FinalHttp fh = new FinalHttp();
		fh.post("http://203.0.113.1:8088/arsys/businessapp/buycustom/selectIntroPic.do", params, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				// On timeout, login(...) is called and sendPicData runs again with the same
				// seriesId, so the list is only built from a non-timeout response.
				boolean timeOut = ParserUtils.isTimeOut(t, IntropicActivity.this);
				if(timeOut){
					login(IntropicActivity.this);
					sendPicData();
				}else{
					List<String> list = ParserUtils.getPics(t);
					if (null != list && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							final ImageView img = new ImageView(IntropicActivity.this);
							pic_layout.addView(img);//按列表顺序占位
							// Downloads finish asynchronously and in any order. Each view was
							// already added at its list position, so the final order still follows
							// the URL list.
							imageLoader.displayImage(list.get(i), img, options, new SimpleImageLoadingListener(){
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									// Whichever image completes first hides the indicator. Later
									// completions repeat the same calls, which leaves it hidden.
									hideLoading(IntropicActivity.this);
									loading.setVisibility(View.GONE);
								}
								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									// A failed image is treated like a finished one so the
									// indicator does not stay visible. The empty ImageView keeps
									// its slot.
									hideLoading(IntropicActivity.this);
									loading.setVisibility(View.GONE);
								}
							});
						}
					}else{
						no_data.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Both the base-class loading view and the local loading layout are hidden so that
				// no spinner remains after a network error.
				hideLoading(IntropicActivity.this);
				loading.setVisibility(View.GONE);
				Toast.makeText(IntropicActivity.this, R.string.gethttpfailed, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both the in-memory and the on-disk caches of imageLoader are emptied on destroy, so
		// these pictures are downloaded again on the next visit.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
	}
}
