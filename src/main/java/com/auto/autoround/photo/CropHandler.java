/*
 * Callback contract for image cropping: supplies the host Activity and crop settings, then
 * receives the cropped Uri, a cancellation or a failure message.
 */
package com.auto.autoround.photo;

import android.app.Activity;
import android.net.Uri;

/**
 * 图片剪切结果处理接口
 * @ClassName: CropHandler 
 */
public interface CropHandler  {
	
	public Activity getContext() ;
	public CropParams getCropParams() ;
	public void onPhotoCropped(Uri uri) ;
	public void onCropCancel()  ;
	public void onCropFailed(String message) ;

}
