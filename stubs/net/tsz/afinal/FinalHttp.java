/*
 * Stand-in for the afinal library's FinalHttp (not served by any registry), written from its
 * callers in this tree: post sends a real form POST on a background thread and calls the
 * AjaxCallBack back on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Only a form POST is offered here, with a fixed 15-second connect and read timeout and the reply
 * handed over as text; afinal's own FinalHttp also has get, put, delete and download.
 */
public class FinalHttp {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final int TIMEOUT = 15000;

	@SuppressWarnings("unchecked")
	public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		callBack.onStart();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = send(url, params);
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess((T) body);
						}
					});
				} catch (final Exception e) {
					final int code = e instanceof StatusException ? ((StatusException) e).code : 0;
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, code, e.toString());
						}
					});
				}
			}
		});
	}

	private static String send(String url, AjaxParams params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] form = (params == null ? "" : params.getParamString()).getBytes("UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form);
			out.close();
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new StatusException(code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			return new String(buf.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static class StatusException extends Exception {
		final int code;

		StatusException(int code) {
			super("HTTP " + code);
			this.code = code;
		}
	}
}
