/*
 * Runs the pick-and-crop flow for a CropHandler. showChooser opens a bottom sheet, takePhoto or
 * pickPhoto starts the camera or gallery for a result, and the activity must forward
 * onActivityResult to handleResult. handleResult decodes with subsampling, center-crops to the
 * aspect ratio, scales down to the output size, writes JPEG to params.uri and reports through
 * onPhotoCropped, onCropFailed or onCropCancel. CropParams is shared state: takePhoto stores the
 * camera target in captureUri and handleResult removes it.
 */
package com.auto.autoround.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.auto.autoround.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照/相册选图，按CropParams剪切缩放后写入params.uri，结果交给CropHandler
 */
public class CropHelper {
	/**
	 * Passed to startActivityForResult; handleResult ignores every other request code, so the
	 * activity's own codes must not reuse these values.
	 */
	private static final int REQUEST_CAMERA = 127;
	private static final int REQUEST_ALBUM = 128;

	/** 弹出 拍照 / 从相册选择 / 取消 (dialog_bg) */
	public static void showChooser(final CropHandler handler) {
		final Activity activity = handler.getContext();
		View popup = LayoutInflater.from(activity).inflate(R.layout.dialog_bg, null);
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (v.getId() == R.id.photograph) {
					takePhoto(handler);
				} else if (v.getId() == R.id.photo_album) {
					pickPhoto(handler);
				}
			}
		};
		popup.findViewById(R.id.photograph).setOnClickListener(listener);
		popup.findViewById(R.id.photo_album).setOnClickListener(listener);
		popup.findViewById(R.id.cancel).setOnClickListener(listener);
		// Any touch on the outer layout closes the sheet; returning false leaves the event
		// unconsumed.
		popup.findViewById(R.id.popup_layout).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return false;
			}
		});
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(popup);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = activity.getResources().getDisplayMetrics().widthPixels;
		window.setAttributes(wl);
		window.setWindowAnimations(android.R.style.Animation_Dialog);
		dialog.setCanceledOnTouchOutside(true);
	}

	/** 拍照 */
	private static void takePhoto(CropHandler handler) {
		Activity activity = handler.getContext();
		CropParams params = handler.getCropParams();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		params.captureUri = null;
		try {
			// Inserting an empty row gives the camera a MediaStore entry to write the full-size
			// photo into; without it, handleResult falls back to the thumbnail in the result
			// extras.
			params.captureUri = activity.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		} catch (Exception e) {
			// 无存储权限时只取缩略图
		}
		if (params.captureUri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, params.captureUri);
		}
		try {
			activity.startActivityForResult(intent, REQUEST_CAMERA);
		} catch (Exception e) {
			// If no camera activity starts, the empty MediaStore row is removed so it does not
			// linger.
			deleteCapture(activity, params);
			handler.onCropFailed("无法打开相机");
		}
	}

	/** 从相册选择 */
	private static void pickPhoto(CropHandler handler) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		try {
			handler.getContext().startActivityForResult(intent, REQUEST_ALBUM);
		} catch (Exception e) {
			handler.onCropFailed("无法打开相册");
		}
	}

	/** 在onActivityResult中调用 */
	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
			return;
		}
		Activity activity = handler.getContext();
		CropParams params = handler.getCropParams();
		if (resultCode != Activity.RESULT_OK) {
			deleteCapture(activity, params);
			handler.onCropCancel();
			return;
		}
		try {
			Bitmap bitmap = null;
			if (requestCode == REQUEST_ALBUM) {
				if (data != null && data.getData() != null) {
					bitmap = decode(activity, data.getData(), params);
				}
			} else if (params.captureUri != null) {
				bitmap = decode(activity, params.captureUri, params);
			} else if (data != null && data.getExtras() != null) {
				bitmap = (Bitmap) data.getExtras().get("data");
			}
			if (bitmap == null) {
				handler.onCropFailed("无法读取图片");
				return;
			}
			bitmap = crop(bitmap, params);
			OutputStream out = activity.getContentResolver().openOutputStream(params.uri);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
			handler.onPhotoCropped(params.uri);
		} catch (Exception e) {
			handler.onCropFailed("图片处理失败");
		} finally {
			// Runs after both success and failure, so the camera's full-size entry is removed once
			// its pixels are written to params.uri.
			deleteCapture(activity, params);
		}
	}

	/** 图片文件转Base64文本 */
	public static String toBase64(Context context, Uri uri) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		// Copies 8 KB at a time until read reports no more bytes; the whole file is held in memory
		// before encoding.
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		in.close();
		return Base64.encodeToString(buf.toByteArray(), Base64.NO_WRAP);
	}

	private static void deleteCapture(Context context, CropParams params) {
		if (params.captureUri != null) {
			try {
				context.getContentResolver().delete(params.captureUri, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.captureUri = null;
		}
	}

	/** 按输出尺寸采样解码 */
	private static Bitmap decode(Context context, Uri uri, CropParams params) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		// This first pass fills only outWidth and outHeight. The stream is reopened for the real
		// decode because this one has been read.
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		options.inSampleSize = 1;
		// Doubles the sample size while the next halving still covers both output sides. Example:
		// 4000x3000 with output 800x600 goes to 2, then 4, and stops because 4000/8=500 is below
		// 800, so the decode is 1000x750.
		while (options.outWidth / (options.inSampleSize * 2) >= params.outputX
				&& options.outHeight / (options.inSampleSize * 2) >= params.outputY) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	/** 居中剪切到aspectX:aspectY，再缩小到outputX*outputY以内 */
	private static Bitmap crop(Bitmap src, CropParams params) {
		int w = src.getWidth();
		int h = src.getHeight();
		if (params.aspectX > 0 && params.aspectY > 0) {
			// Cross-multiplying compares w/h with aspectX/aspectY without division. Example:
			// 1000x600 at 1:1 gives 1000 > 600, so the width is cut to 600 starting at x=200.
			if (w * params.aspectY > h * params.aspectX) {
				int nw = h * params.aspectX / params.aspectY;
				src = Bitmap.createBitmap(src, (w - nw) / 2, 0, nw, h);
				w = nw;
			} else {
				int nh = w * params.aspectY / params.aspectX;
				src = Bitmap.createBitmap(src, 0, (h - nh) / 2, w, nh);
				h = nh;
			}
		}
		// Taking the smaller ratio keeps both sides within the limits, and images already small
		// enough are not enlarged. Example: 600x600 with output 300x200 scales by 1/3 to 200x200.
		float scale = Math.min((float) params.outputX / w, (float) params.outputY / h);
		if (scale < 1f) {
			src = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(w * scale)),
					Math.max(1, Math.round(h * scale)), true);
		}
		return src;
	}
}
