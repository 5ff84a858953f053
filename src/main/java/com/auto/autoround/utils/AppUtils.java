/*
 * Static helpers for the app: resource image decoding, checks for phone, email and emoji input,
 * WeChat sharing, recursive deletion, price calculation from product beans, image-loader options
 * and the version name.
 */
package com.auto.autoround.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.bean.ShopBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * 功能简述：通用工具类
 */
public class AppUtils {

	/**
	 * 以最省内存的方式读取本地资源的图片
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four and drops alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	/**
	 * 手机号码：11位，以1开头
	 */
	public static boolean isMobileNO(String mobiles) {
		// Example: eleven digits starting with 1 pass; ten digits, or a leading 2, fail.
		return mobiles != null && Pattern.matches("^1\\d{10}$", mobiles);
	}

	public static boolean isEmail(String email) {
		return email != null
				&& Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/**
	 * 是否含有Emoji表情（辅助平面字符及常用符号区）
	 */
	public static boolean containsEmoji(String source) {
		if (source == null) {
			return false;
		}
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			// Any surrogate half matches, so every character outside the Basic Multilingual Plane
			// counts, along with two symbol blocks and two single code points.
			if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)
					|| (c >= 0x2B00 && c <= 0x2BFF) || c == 0xFE0F || c == 0x200D) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 分享网页到微信：flag 1 朋友圈，0 好友
	 */
	public static void shareWX(Activity activity, String title, String description,
			String url, String imageUrl, int thumbResId, int flag) {
		if (!wechat.WeChat.shareWebPage(title, description, url, imageUrl, thumbResId, flag == 1)) {
			Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 删除文件或目录及其内容
	 */
	public static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// listFiles returns null for a plain file, so files skip the loop. Directories are emptied
		// first because a non-empty directory cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * 品牌缺货时的预计到货日期，没有则为null
	 */
	public static String getReserve(String brandName) {
		return null;
	}

	/**
	 * 购物车中一行的店家单价（元）
	 */
	public static double getPrices(ShopBean bean) {
		return getPrice(bean);
	}

	/**
	 * 店家进货价（元）：有门店促销价时取促销价，否则批发价乘以车行折扣（重点车行折扣优先），都没有时取零售价
	 */
	public static double getPrice(AutoParamBean bean) {
		double promotion = toDouble(bean.getStorePromotionPrice(), 0);
		if (promotion > 0) {
			return promotion / 100;
		}
		double wholesale = toDouble(bean.getProductWholesalePrice(), 0);
		if (wholesale > 0) {
			double discount = toDouble(bean.getBusDiscount(), 0);
			if (discount <= 0) {
				discount = toDouble(bean.getDefDiscount(), 1);
			}
			// The discount is a multiplier: the store discount if positive, else the default
			// discount, else 1. Example: 12345 fen times 0.9 is 11110.5, floored to 11110 and
			// returned as 111.1.
			return Math.floor(wholesale * discount) / 100;
		}
		return toDouble(bean.getProductPrice(), 0) / 100;
	}

	private static double toDouble(String value, double defValue) {
		try {
			// trim allows surrounding spaces; a null value throws inside the try and also yields
			// defValue.
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
