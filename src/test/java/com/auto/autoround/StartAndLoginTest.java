/*
 * Exercises the start and login paths: the guide on first start, the main screen on a later start
 * with a stored dealer, login validation and failure messages, and push-token registration. Each
 * test starts activities through inherited helpers and drives the main looper by hand. State is
 * prepared and checked through SharedUtils preferences and the inherited server object, which
 * records what the app sends.
 */
package com.auto.autoround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.utils.SharedUtils;
import com.umeng.message.UmengRegistrar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import arsys.AccountApi;

/** Jobs: first start (guide), later start, log in, device registration. */
public class StartAndLoginTest extends AppTestCase {

	@Test
	public void firstStartShowsTheGuideThenTheLoginScreen() {
		SplashActivity splash = start(SplashActivity.class, null);
		// A visible layout_load marks the guide path rather than the plain splash.
		assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_load).getVisibility());
		ViewPager pager = (ViewPager) splash.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		// Index 3 is the last of the four pages.
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		// Reaching the last page has already stored is_frist_open as false; the default of true
		// makes a missing key fail.
		assertFalse(SharedUtils.getBool(splash, "is_frist_open", true));
		lastPage(pager).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void laterStartFetchesTheStartDataAndOpensTheMainScreenForAStoredDealer() throws Exception {
		// Storing false first and then signing in sends SplashActivity down the later-start path.
		SharedUtils.save(RuntimeEnvironment.getApplication(), "is_frist_open", false);
		signIn();
		SplashActivity splash = start(SplashActivity.class, null);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_splash).getVisibility());
		// Polling until the private paramBean is set shows that the start data arrived.
		waitFor("the start data", () -> ReflectionHelpers.getField(splash, "paramBean") != null);
		// Another second on the clock lets the delayed switch to the main screen fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		AutoParamBean startData = (AutoParamBean) next.getSerializableExtra("paramBean");
		// "1001" is the product id from the server's start data, carried as a serializable extra.
		assertEquals("1001", startData.getProductId());
	}

	@Test
	public void logIn() {
		UserLoginActivity login = start(UserLoginActivity.class, null);
		// Both fields are empty here, so the message appears before any request.
		click(login, R.id.login);
		assertEquals("帐号或密码不能为空！", ShadowToast.getTextOfLatestToast());

		type(login, R.id.user_name, MOBILE);
		type(login, R.id.user_pwd, "wrong");
		click(login, R.id.login);
		waitForToast("帐号或密码错误！");
		// A rejected password must not leave a logged-in state.
		assertFalse(SharedUtils.isLogin(login));

		type(login, R.id.user_pwd, PASSWORD);
		click(login, R.id.login);
		Intent next = waitForStart(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		SharedUtils sp = new SharedUtils(login);
		assertEquals(MOBILE, sp.getUserInfo()[0]);
		// The password is stored as its MD5 hash, not as typed.
		assertEquals(AccountApi.md5(PASSWORD), sp.getUserInfo()[1]);
		assertEquals("星驰轮毂店", sp.getBusinessName());
		assertNotNull(sp.getCheapCode());
		assertEquals("1", SharedUtils.getString(login, "userId", null));

		// the start data failing after an accepted login: a message, not silence
		server.on("/arsys/businessapp/app/startdata/getStartData.do", call -> { throw new IllegalStateException("down"); });
		// The replaced handler makes getStartData.do throw, so correct credentials now must end in
		// the failure message.
		UserLoginActivity again = start(UserLoginActivity.class, null);
		type(again, R.id.user_name, MOBILE);
		type(again, R.id.user_pwd, PASSWORD);
		click(again, R.id.login);
		waitForToast("登录失败，请稍后重试！");
	}

	@Test
	public void deviceRegistrationSendsThePushToken() {
		SplashActivity splash = start(SplashActivity.class, null);
		String token = UmengRegistrar.getRegistrationId(splash);
		assertNotNull(token);
		// Nothing is recorded for DEVICE right after setup, so registration happens later.
		assertNull(server.account.deviceTokens.get(DEVICE));
		// Two seconds of clock time let delayed work run; waitFor then polls until the request
		// reaches the server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor("initNewUserDevice.do", () -> server.account.deviceTokens.containsKey(DEVICE));
		// The token sent must equal the one UmengRegistrar reports.
		assertEquals(token, server.account.deviceTokens.get(DEVICE));
	}
}
