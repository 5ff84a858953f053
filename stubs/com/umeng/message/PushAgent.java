/*
 * Plain stand-in for the Umeng push SDK (not served by any registry): enable() registers this
 * device, which gives it the push token that UmengRegistrar hands out. No message is ever pushed.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private final Context context;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void setDebugMode(boolean debug) {
	}

	public void onAppStart() {
	}

	public void enable() {
		UmengRegistrar.register(context);
	}
}
