package com.auto.autoround;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import arsys.ArsysServer;

/**
 * Runs the app's screens in Robolectric against the server replacement, started anew for each
 * test on 127.0.0.1:8088 or -Darsys.port (the app's fixed host reaches it through the proxy setting surefire
 * gives). The seeded dealer is 13800000000 / 123456.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static final String DEVICE = "860000000000001";
	protected static final String MOBILE = "13800000000";
	protected static final String PASSWORD = "123456";
	/** The server replacement's port, which surefire also gives as the proxy port. */
	protected static final int PORT = Integer.getInteger("arsys.port", 8088);
	protected ArsysServer server;

	@Before
	public void startServer() throws Exception {
		server = ArsysServer.start(PORT);
		Application.setDeviceId(DEVICE);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds (replies arrive on other threads). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	protected static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the activity starts another one, and returns that intent. */
	protected static Intent waitForStart(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Stores the dealer's credentials as a login does, and logs this device in on the server. */
	protected void signIn() throws Exception {
		SharedUtils sp = new SharedUtils(RuntimeEnvironment.getApplication());
		sp.setUserInfo(MOBILE, "e10adc3949ba59abbe56e057f20f883e");
		sp.save(RuntimeEnvironment.getApplication(), "userId", "1");
		post("user/login.do", "mobile=" + MOBILE + "&password=e10adc3949ba59abbe56e057f20f883e&deviceCode=" + DEVICE);
	}

	/** A POST to the server replacement, as the app sends it. */
	protected static String post(String call, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/arsys/businessapp/" + call).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The guide's last page: the one picture that opens the app. */
	protected static View lastPage(ViewGroup pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View img = pager.getChildAt(i).findViewById(R.id.img);
			if (img.hasOnClickListeners()) {
				return img;
			}
		}
		throw new AssertionError("the last guide page is not shown");
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		return controller.get();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
