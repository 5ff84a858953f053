/*
 * Keeps login credentials, business name, cheap code and boolean flags in one private
 * SharedPreferences file named "user". Every write uses commit, so it is written before the method
 * returns. Each call reopens the file by name rather than caching it. Instance methods use the
 * Context given to the constructor, and static methods take one per call.
 */
package com.auto.autoround.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedUtils {
	private Context context;

	public SharedUtils(Context context) {
		this.context = context;
	}

	/**
	 * Writing empty strings keeps both keys present; ParserUtils.isTimeOut signs the user out this
	 * way.
	 */
	public void setUserInfo(String name, String pwd) {

		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("userName", name);
		edit.putString("userPwd", pwd);
		edit.commit();
	}

	public String[] getUserInfo() {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Returns null only when a key is missing; after setUserInfo("", "") it returns two empty
		// strings.
		if (sp.contains("userName") && sp.contains("userPwd")) {
			return new String[] { sp.getString("userName", ""),
					sp.getString("userPwd", "") };
		} else {
			return null;
		}
	}

	/**
	 * Clears every key in the file, including businessName, cheapcode and saved flags. It then
	 * writes is_frist_open back as false, so that flag is the only key left.
	 */
	public static void exit(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.clear();
		edit.commit();
		save(context, "is_frist_open", false);
	}

	public static boolean isLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Both keys must be present and non-empty; for example, userName "a" with userPwd ""
		// counts as logged out.
		if (sp.contains("userName") && !"".equals(sp.getString("userName", ""))
				&& sp.contains("userPwd")
				&& !"".equals(sp.getString("userPwd", ""))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 保存布尔值
	 */
	public static void save(Context context, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * An instance method, yet it writes through the context argument rather than the one given to
	 * the constructor.
	 */
	public void save(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static boolean getBool(Context context, String key,
			boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}

	public static String getString(Context context, String key,
			String defValue) {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}

	public void setBusinessName(String businessName) {

		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("businessName", businessName);
		edit.commit();
	}

	public String getBusinessName() {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Returning null lets callers tell an unset name apart from a saved empty string.
		if (sp.contains("businessName")) {
			return sp.getString("businessName", "");
		} else {
			return null;
		}
	}

	public void setCheapCode(String code) {

		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("cheapcode", code);
		edit.commit();
	}

	public String getCheapCode() {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// As with getBusinessName, null means never set, while "" means an empty code was saved.
		if (sp.contains("cheapcode")) {
			return sp.getString("cheapcode", "");
		} else {
			return null;
		}
	}
}
