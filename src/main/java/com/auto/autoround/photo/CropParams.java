/*
 * Mutable settings shared by a CropHandler and CropHelper. CropHelper writes captureUri during the
 * camera flow and reads the other fields while decoding and cropping.
 */
package com.auto.autoround.photo;

import android.net.Uri;

/**
 * 图片剪切参数：结果文件、剪切比例和最大输出尺寸
 */
public class CropParams {
	/** 剪切结果写入的文件 */
	public Uri uri;
	/** 拍照时相机写入的图片，null时取相机返回的缩略图 */
	public Uri captureUri;
	/** 剪切比例，0为保持原图比例 */
	public int aspectX;
	public int aspectY;
	/** 最大输出尺寸(px) */
	public int outputX;
	public int outputY;

	public CropParams(Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
		this.uri = uri;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.outputX = outputX;
		this.outputY = outputY;
	}
}
