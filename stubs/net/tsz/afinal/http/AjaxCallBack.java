/*
 * Stand-in for the afinal library's AjaxCallBack (not served by any registry): FinalHttp calls
 * onStart, then onSuccess with the reply text or onFailure, on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
