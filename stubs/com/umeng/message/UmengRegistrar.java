/*
 * Plain stand-in for the Umeng push registrar (not served by any registry): the registration id is
 * a token made for this device when PushAgent.enable() first runs, kept in the app's preferences;
 * null before that.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {
	private static final String PREFS = "umeng_push";

	static void register(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!sp.contains("token")) {
			sp.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", null);
	}
}
