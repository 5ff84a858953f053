/*
 * Robolectric tests that drive the account screens through the UI and then check the account state
 * held by the test server in server (dealers, captchas, feedback, sessions). Screens are started
 * with start, and a flow moves between them by passing the intent a screen started, from
 * waitForStart, on to the next start. Results that arrive asynchronously are awaited with waitFor
 * or waitForToast. The private helpers at the end wrap repeated steps: logging in, reading the
 * captcha sent to a number, filling the registration form, picking a region or a gallery picture,
 * and reading icons or dialog text.
 */
package com.auto.autoround;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.auto.autoround.bean.AutoParamBean;
import com.auto.autoround.bean.CityBean;
import com.auto.autoround.fragment.AutoIndexFrag;
import com.auto.autoround.fragment.AutoSearchFragment;
import com.auto.autoround.fragment.AutoShopFrag;
import com.auto.autoround.fragment.UserCenterFrag;
import com.auto.autoround.utils.Application;
import com.auto.autoround.utils.ParserUtils;
import com.auto.autoround.utils.SharedUtils;
import com.auto.autoround.widget.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.TimeUnit;

import arsys.AccountApi;
import arsys.ArsysServer;
import wechat.WeChat;

/** Jobs: register, forgot and change password, main screen, user centre, shop pictures, log out,
 * recommendation code, settings, feedback, contact, session. */
public class AccountTest extends AppTestCase {
	/**
	 * A number the tests treat as unregistered, unlike MOBILE, which the server already knows.
	 */
	private static final String NEW_MOBILE = "13900000001";

	@Test
	public void register() throws Exception {
		UserLoginActivity login = start(UserLoginActivity.class, null);
		click(login, R.id.register);
		// The next screen is built from the intent the login screen started, so it gets whatever
		// extras that intent carries.
		UserRegisterActivity reg = start(UserRegisterActivity.class, waitForStart(login));
		type(reg, R.id.phone, NEW_MOBILE);
		click(reg, R.id.get_message);
		// The code is taken from the server's record for this number, not from anything on screen.
		type(reg, R.id.message, captcha(NEW_MOBILE));
		click(reg, R.id.reg_next);
		UserWriteInfoActivity info = start(UserWriteInfoActivity.class, waitForStart(reg));
		fill(info, "星光轮毂", "店主", "star@example.com", "secret1", "secret1");
		click(info, R.id.address);
		Intent pickRegion = waitForStart(info);
		CityInfoActivity city = start(CityInfoActivity.class, pickRegion);
		// The region picker is tapped level by level: province, city, then district.
		for (String name : new String[] { "广东省", "广州市", "天河区" }) {
			pick(city, name);
		}
		// receiveResult hands the picker's result code and intent back to the info screen, which
		// these separately built activities do not get by themselves.
		shadowOf(info).receiveResult(pickRegion, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		// The three level names are joined with no separator.
		assertEquals("广东省广州市天河区", text(info, R.id.store_address));
		click(info, R.id.submit);
		UserPapersPicActivity papers = start(UserPapersPicActivity.class, waitForStart(info));
		click(papers, R.id.submit);
		// Submitting with no picture is refused first.
		waitForToast("请至少上传一张证件照片！");
		click(papers, R.id.img_2);
		pickPicture(papers);
		assertNotNull(((ImageView) papers.findViewById(R.id.img_2)).getDrawable());
		click(papers, R.id.submit);
		start(SplashActivity.class, waitForStart(papers));
		// Registration ends on the splash screen, with a toast that begins with the success
		// message.
		assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("注册成功"));

		AccountApi.Dealer dealer = server.account.dealers.get(NEW_MOBILE);
		// The server stores the picked region followed by the detail address that fill types.
		assertEquals("广东省广州市天河区1号路", dealer.address);
		assertEquals(1, dealer.papers.size());
		// A new dealer cannot log in until approved: the first attempt must show the review toast,
		// and after approve the same login reaches MainActivity.
		logIn(NEW_MOBILE, "secret1", false);
		waitForToast("您的资料正在审核中，审核通过后即可登录！");
		server.account.approve(NEW_MOBILE);
		assertEquals(MainActivity.class.getName(), logIn(NEW_MOBILE, "secret1", true).getComponent().getClassName());
	}

	@Test
	public void registrationChecksNumberCodeAndInfo() throws Exception {
		// Built through a controller so the screen can be destroyed later and its cleanup checked.
		ActivityController<UserRegisterActivity> regScreen = Robolectric.buildActivity(UserRegisterActivity.class).setup();
		UserRegisterActivity reg = regScreen.get();
		// A ten-digit number is rejected with the format hint.
		type(reg, R.id.phone, "1390000000");
		click(reg, R.id.get_message);
		assertEquals("手机号码格式输入有误，请重新输入！", text(reg, R.id.phone_hint));
		type(reg, R.id.phone, MOBILE);
		click(reg, R.id.get_message);
		waitForToast("手机号码已经注册");
		type(reg, R.id.phone, NEW_MOBILE);
		click(reg, R.id.get_message);
		String code = captcha(NEW_MOBILE);
		click(reg, R.id.reg_next);
		assertEquals("验证码不能为空！", text(reg, R.id.message_hint));
		// Types whichever of two fixed codes differs from the real one, so the code entered is
		// always wrong.
		type(reg, R.id.message, code.equals("000000") ? "111111" : "000000");
		click(reg, R.id.reg_next);
		waitFor("wrong code", () -> "验证码输入错误！".equals(text(reg, R.id.message_hint)));
		// a lost session on sending: the screen logs in, sends again and leaves no dialog up
		signIn();
		// The first send answers TIMEOUT_REQUEST and later ones a plain ERROR; sends counts the
		// calls so the test can wait for the retry.
		int[] sends = { 0 };
		server.on("/arsys/businessapp/user/sendCaptcha.do", call -> ArsysServer.status(sends[0]++ == 0 ? ArsysServer.TIMEOUT_REQUEST : "ERROR", "手机号码已经注册"));
		click(reg, R.id.get_message);
		// Waits for exactly two sends with the latest dialog closed, then checks that no dialog
		// shown along the way is still up.
		waitFor("the second send", () -> sends[0] == 2 && !ShadowDialog.getLatestDialog().isShowing());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		// Destroying the screen must unregister its countdown receiver and remove it from the
		// application's mList.
		regScreen.destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("countdown.run")));
		assertFalse(((List<?>) ReflectionHelpers.getField(Application.getInstance(), "mList")).contains(reg));

		UserWriteInfoActivity info = start(UserWriteInfoActivity.class, null);
		// The store name holds a surrogate pair, an emoji, which the screen refuses with a toast.
		fill(info, "星光\uD83D\uDE00", "店主", "star@example.com", "a", "a");
		click(info, R.id.submit);
		assertEquals("不支持输入Emoji表情符号，请重新输入！", ShadowToast.getTextOfLatestToast());
		fill(info, "星光", "店主", "star@", "a", "a");
		click(info, R.id.submit);
		assertEquals("邮箱格式不正确，请重新输入!", ShadowToast.getTextOfLatestToast());
		fill(info, "星光", "店主", "star@example.com", "a", "b");
		click(info, R.id.submit);
		assertEquals("两次输入的密码不一致，请重新输入!", ShadowToast.getTextOfLatestToast());
		// A password mismatch clears both password fields.
		assertEquals("", text(info, R.id.user_pwd) + text(info, R.id.user_repwd));
		// An owner made of a single space counts as not filled in.
		fill(info, "星光", " ", "star@example.com", "a", "a");
		click(info, R.id.submit);
		assertEquals("您的资料未填完整！", ShadowToast.getTextOfLatestToast());
		// None of the refused submissions started another screen.
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void forgotPassword() throws Exception {
		UserLoginActivity login = start(UserLoginActivity.class, null);
		click(login, R.id.forget_pwd);
		UpdatePwdActivity pwd = start(UpdatePwdActivity.class, waitForStart(login));
		// The same screen serves both reset and change; opened from login it shows the reset
		// title.
		assertEquals("找回密码", text(pwd, R.id.head_title));
		type(pwd, R.id.phone, MOBILE);
		click(pwd, R.id.get_message);
		type(pwd, R.id.message, captcha(MOBILE));
		click(pwd, R.id.reg_next);
		UpdatePwdsActivity pwds = start(UpdatePwdsActivity.class, waitForStart(pwd));
		type(pwds, R.id.pwd, "654321");
		type(pwds, R.id.re_pwd, "654321");
		click(pwds, R.id.save);
		// Saving returns to login, and the new password then admits the dealer to MainActivity.
		start(UserLoginActivity.class, waitForStart(pwds));
		assertEquals("重置成功，请重新登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), logIn(MOBILE, "654321", true).getComponent().getClassName());
	}

	@Test
	public void passwordChecksNumberCodeAndNewPassword() throws Exception {
		// Starts the screen directly with flag 1 instead of the intent the login screen would
		// start.
		Intent forgot = new Intent(RuntimeEnvironment.getApplication(), UpdatePwdActivity.class).putExtra("flag", 1);
		UpdatePwdActivity pwd = start(UpdatePwdActivity.class, forgot);
		type(pwd, R.id.phone, "2380000000");
		click(pwd, R.id.get_message);
		assertEquals("手机号码格式输入有误，请重新输入！", text(pwd, R.id.phone_hint));
		// Going on with the bad number shows a different hint text from the one for sending a
		// code.
		click(pwd, R.id.reg_next);
		assertEquals("手机号码格式错误，请重新输入！", text(pwd, R.id.phone_hint));
		type(pwd, R.id.phone, NEW_MOBILE);
		click(pwd, R.id.get_message);
		waitForToast("该手机号码未注册！");
		type(pwd, R.id.phone, MOBILE);
		click(pwd, R.id.reg_next);
		assertEquals("验证码不能为空！", text(pwd, R.id.message_hint));
		type(pwd, R.id.message, "123");
		click(pwd, R.id.reg_next);
		waitFor("wrong code", () -> "验证码输入错误！".equals(text(pwd, R.id.message_hint)));

		// signIn gives the new-password screen a logged-in user whose current password it can
		// compare against.
		signIn();
		UpdatePwdsActivity pwds = start(UpdatePwdsActivity.class, null);
		click(pwds, R.id.save);
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		type(pwds, R.id.pwd, "aaaaaa");
		type(pwds, R.id.re_pwd, "bbbbbb");
		click(pwds, R.id.save);
		// Different entries show pwd_error and clear both fields.
		assertEquals(View.VISIBLE, pwds.findViewById(R.id.pwd_error).getVisibility());
		assertEquals("", text(pwds, R.id.pwd) + text(pwds, R.id.re_pwd));
		// Reusing the signed-in user's current password is refused.
		type(pwds, R.id.pwd, PASSWORD);
		type(pwds, R.id.re_pwd, PASSWORD);
		click(pwds, R.id.save);
		assertEquals("新密码不能和旧密码一致，请重新输入！", ShadowToast.getTextOfLatestToast());
		// no code was checked on this device: the server keeps the password
		type(pwds, R.id.pwd, "aaaaaa");
		type(pwds, R.id.re_pwd, "aaaaaa");
		click(pwds, R.id.save);
		waitForToast("重置失败");
		// The stored hash is still that of the old password.
		assertEquals(AccountApi.md5(PASSWORD), server.account.dealers.get(MOBILE).password);
	}

	@Test
	public void changePassword() throws Exception {
		signIn();
		UserInfoActivity info = start(UserInfoActivity.class, null);
		click(info, R.id.update_pwd);
		UpdatePwdActivity pwd = start(UpdatePwdActivity.class, waitForStart(info));
		assertEquals("修改密码", text(pwd, R.id.head_title));
		// In change mode the number comes from the signed-in user, so none is typed.
		assertEquals("手机验证：" + MOBILE, text(pwd, R.id.user_phone));
		click(pwd, R.id.get_message);
		type(pwd, R.id.message, captcha(MOBILE));
		click(pwd, R.id.reg_next);
		UpdatePwdsActivity pwds = start(UpdatePwdsActivity.class, waitForStart(pwd));
		type(pwds, R.id.pwd, "abc123");
		type(pwds, R.id.re_pwd, "abc123");
		click(pwds, R.id.save);
		// A successful change logs the user out: the app goes to login and the stored user info is
		// null.
		assertEquals(UserLoginActivity.class.getName(), waitForStart(pwds).getComponent().getClassName());
		assertNull(new SharedUtils(pwds).getUserInfo());
		assertEquals(AccountApi.md5("abc123"), server.account.dealers.get(MOBILE).password);
	}

	@Test
	public void mainScreenSwitchesTabs() throws Exception {
		signIn();
		MainActivity main = start(MainActivity.class, new Intent().putExtra("position", 0));
		// Each tab tap must swap the fragment in fragment_layout and show that tab's selected icon
		// while the previous tab's icon returns to normal.
		click(main, R.id.auto_shop_layout);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.fragment_layout) instanceof AutoShopFrag);
		assertEquals(R.drawable.shop_cart_sel, icon(main, R.id.auto_shop));
		assertEquals(R.drawable.auto_index, icon(main, R.id.auto_index));
		assertEquals(main.getColor(R.color.head_text_color), ((TextView) main.findViewById(R.id.textView2)).getCurrentTextColor());
		click(main, R.id.auto_search_layout);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.fragment_layout) instanceof AutoSearchFragment);
		assertEquals(R.drawable.search_sel, icon(main, R.id.auto_search));
		assertEquals(R.drawable.shop_cart, icon(main, R.id.auto_shop));
		click(main, R.id.auto_user_layout);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.fragment_layout) instanceof UserCenterFrag);
		assertEquals(R.drawable.user_center_sel, icon(main, R.id.auto_user));
		click(main, R.id.auto_index_layout);
		// Leaving the user centre must unregister its receiver for com.auto.user_frag.
		assertFalse(shadowOf(main.getApplication()).hasReceiverForIntent(new Intent("com.auto.user_frag")));
		assertTrue(main.getFragmentManager().findFragmentById(R.id.fragment_layout) instanceof AutoIndexFrag);
		assertEquals(R.drawable.auto_index_sel, icon(main, R.id.auto_index));
	}

	@Test
	public void advertShowsThreeSecondsOrUntilSkippedAndOpensItsTarget() throws Exception {
		signIn();
		// The advert bean is parsed from the server's start data for this device.
		AutoParamBean ad = ParserUtils.getStartData(post("app/startdata/getStartData.do", "deviceCode=" + DEVICE));
		MainActivity main = start(MainActivity.class, new Intent().putExtra("paramBean", ad));
		assertEquals(View.VISIBLE, main.findViewById(R.id.advertisement_layout).getVisibility());
		// Advancing the main looper by 3 seconds must hide the advert and show the main layout.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.GONE, main.findViewById(R.id.advertisement_layout).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout).getVisibility());
		MainActivity skipped = start(MainActivity.class, new Intent().putExtra("paramBean", ad));
		click(skipped, R.id.skip);
		assertEquals(View.GONE, skipped.findViewById(R.id.advertisement_layout).getVisibility());

		// The advert type picks the target: 1 opens a product by productId, 2 a series by its int
		// id, 3 the series list with id and title.
		Intent product = tapAdvert(ad, "1");
		assertEquals(AutoParamActivity.class.getName() + " 1001", product.getComponent().getClassName() + " "
				+ product.getStringExtra("productId"));
		Intent series = tapAdvert(ad, "2");
		assertEquals(AutoParamActivity.class.getName() + " 11", series.getComponent().getClassName() + " "
				+ series.getIntExtra("id", 0));
		Intent list = tapAdvert(ad, "3");
		assertEquals(AutoDetailsActivity.class.getName() + " 11 风暴系列", list.getComponent().getClassName() + " "
				+ list.getStringExtra("seriesId") + " " + list.getStringExtra("title"));
	}

	@Test
	public void backTwiceQuits() throws Exception {
		signIn();
		MainActivity main = start(MainActivity.class, new Intent().putExtra("position", 0));
		// The first back press only warns and leaves the activity running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		System.setSecurityManager(new SecurityManager() { // System.exit would end the tests
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException();
			}
		});
		try {
			// The second press must finish the activity and call System.exit; checkExit throws, so
			// the exit surfaces here as SecurityException.
			main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertTrue(main.isFinishing());
		} finally {
			// checkPermission allows everything else, including this reset, so later tests run
			// without the manager.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void userCentre() throws Exception {
		// The main screen is built from the intent the login started, so it knows the logged-in
		// dealer's shop name.
		MainActivity main = start(MainActivity.class, logIn(MOBILE, PASSWORD, true));
		click(main, R.id.auto_user_layout);
		assertEquals("星驰轮毂店", text(main, R.id.user_name));
		// rows and screens are parallel arrays: tapping each row must start the screen at the same
		// index.
		int[] rows = { R.id.user_head_layout, R.id.all_order_layout, R.id.d_payment_layout, R.id.d_con_layout,
				R.id.d_receipt_layout, R.id.code_layout, R.id.success_order_layout, R.id.custom_goods_layout,
				R.id.attention_layout, R.id.setting_layout };
		Class<?>[] screens = { UserInfoActivity.class, UserAllOrderActivity.class, UserAllOrderActivity.class,
				UserAllOrderActivity.class, UserAllOrderActivity.class, UserCodeActivity.class,
				RecomSuccessActivity.class, CustomListActivity.class, AttentionActivity.class,
				UserSettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(main, rows[i]);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// The three order-status rows at indexes 2 to 4 must pass tab position i - 1, so index
			// 2 passes 1 and index 4 passes 3.
			if (i >= 2 && i <= 4) {
				assertEquals(i - 1, next.getIntExtra("position", 0));
			}
		}
	}

	@Test
	public void shopPictures() throws Exception {
		signIn();
		ActivityController<UserInfoActivity> infoScreen = Robolectric.buildActivity(UserInfoActivity.class).setup();
		UserInfoActivity info = infoScreen.get();
		// no_read shows before the pictures screen is opened and must be gone once this screen
		// resumes afterwards.
		assertEquals(View.VISIBLE, info.findViewById(R.id.no_read).getVisibility());
		click(info, R.id.update_pic);
		UpdatePicActivity pic = start(UpdatePicActivity.class, waitForStart(info));
		LinearLayout pics = (LinearLayout) pic.findViewById(R.id.pic_layout);
		// The dealer starts with one stored picture; the upload must add a second.
		waitFor("the stored picture", () -> pics.getChildCount() == 1);
		click(pic, R.id.submit);
		pickPicture(pic);
		waitForToast("上传成功！");
		waitFor("the new picture", () -> pics.getChildCount() == 2);
		String url = server.account.dealers.get(MOBILE).shops.get(1);
		// The stored URL names the app's server host, so the local port is swapped in to fetch the
		// file.
		try (InputStream in = new URL(url.replace("203.0.113.10:8088", "127.0.0.1:" + PORT)).openStream()) {
			byte[] served = in.readAllBytes();
			// The first two bytes read little-endian must be 0xd8ff, meaning bytes FF D8, the JPEG
			// start marker, so the upload arrived as a JPEG.
			assertEquals(0xd8ff, (served[0] & 0xff) | (served[1] & 0xff) << 8);
		}
		infoScreen.pause().resume();
		assertEquals(View.GONE, info.findViewById(R.id.no_read).getVisibility());
	}

	@Test
	public void logOut() throws Exception {
		signIn();
		UserInfoActivity info = start(UserInfoActivity.class, null);
		click(info, R.id.exit);
		assertEquals("是否退出？", dialogText(R.id.textView_content));
		// Confirming returns to login, clears the user info and stores is_frist_open as false,
		// since the default true must not come back.
		click(ShadowDialog.getLatestDialog(), R.id.button_true);
		assertEquals(UserLoginActivity.class.getName(), waitForStart(info).getComponent().getClassName());
		assertNull(new SharedUtils(info).getUserInfo());
		assertFalse(SharedUtils.getBool(info, "is_frist_open", true));
	}

	@Test
	public void recommendationCode() throws Exception {
		logIn(MOBILE, PASSWORD, true);
		UserCodeActivity code = start(UserCodeActivity.class, null);
		assertEquals(server.account.dealers.get(MOBILE).cheapcode, text(code, R.id.code_text));
		// Each share opens a chooser: photograph must share to the timeline with a link carrying
		// the dealer id, and photo_album must share without the timeline.
		click(code, R.id.share);
		click(ShadowDialog.getLatestDialog(), R.id.photograph);
		WeChat.ShareRequest share = WeChat.getLastShare();
		assertTrue(share.timeline);
		assertTrue(share.url.endsWith("code.do?bid=" + server.account.dealers.get(MOBILE).id));
		click(code, R.id.share);
		click(ShadowDialog.getLatestDialog(), R.id.photo_album);
		assertFalse(WeChat.getLastShare().timeline);
	}

	@Test
	public void settings() {
		UserSettingActivity settings = start(UserSettingActivity.class, null);
		assertEquals("V1.0", text(settings, R.id.version));
		// Rows and screens are paired by index, as in userCentre.
		int[] rows = { R.id.contact_layout, R.id.feedback_layout, R.id.store_help_layout, R.id.agreement };
		Class<?>[] screens = { ContactActivity.class, FeedbackActivity.class, StoreHelpActivity.class, AgreementActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(settings, rows[i]);
			assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void feedback() throws Exception {
		signIn();
		FeedbackActivity feedback = start(FeedbackActivity.class, null);
		type(feedback, R.id.email, "dealer@");
		type(feedback, R.id.content, "希望增加更多尺寸");
		// The invalid email is refused; the content typed earlier stays for the second submit.
		click(feedback, R.id.submit);
		assertEquals("邮箱格式不正确，请重新输入!", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.email, "dealer@example.com");
		click(feedback, R.id.submit);
		waitForToast("提交成功，感谢您的反馈！");
		assertTrue(feedback.isFinishing());
		// Exactly one feedback record must reach the server, holding the email and the content
		// under the context key.
		assertEquals(1, server.account.feedback.size());
		assertEquals("dealer@example.com 希望增加更多尺寸", server.account.feedback.get(0).getString("email") + " "
				+ server.account.feedback.get(0).getString("context"));
	}

	@Test
	public void contact() {
		ContactActivity contact = start(ContactActivity.class, null);
		click(contact, R.id.contact_);
		Intent call = shadowOf(contact).getNextStartedActivity();
		// The contact row places a direct call rather than opening the dialer.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01234567890", call.getDataString());
	}

	@Test
	public void sessionLostLogsInAgainAndLockedDealerIsSentToLogin() throws Exception {
		signIn();
		// With the device session expired, the screen must still load the one stored picture after
		// it logs in again by itself.
		server.account.expireSession(DEVICE);
		UpdatePicActivity pic = start(UpdatePicActivity.class, null);
		waitFor("the pictures after a silent login", () -> ((LinearLayout) pic.findViewById(R.id.pic_layout)).getChildCount() == 1);

		// A locked dealer gets the account-frozen dialog; confirming goes to login and leaves the
		// stored user info as two empty strings.
		server.account.lock(MOBILE);
		UpdatePicActivity locked = start(UpdatePicActivity.class, null);
		waitFor("the locked dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		assertEquals("您的帐号被冻结！", dialogText(R.id.textView_content));
		click(ShadowDialog.getLatestDialog(), R.id.button_true);
		assertEquals(UserLoginActivity.class.getName(), waitForStart(locked).getComponent().getClassName());
		assertArrayEquals(new String[] { "", "" }, new SharedUtils(locked).getUserInfo());
	}

	/** Starts the main screen with the advert of this type and taps it; returns what it starts. */
	private static Intent tapAdvert(AutoParamBean ad, String type) {
		// setType changes the caller's bean, so each call must set the type it needs.
		ad.setType(type);
		MainActivity main = start(MainActivity.class, new Intent().putExtra("paramBean", ad));
		click(main, R.id.advertisement);
		return shadowOf(main).getNextStartedActivity();
	}

	/** Logs in through the login screen; returns what it starts (the main screen when admitted). */
	private Intent logIn(String mobile, String password, boolean admitted) {
		UserLoginActivity login = start(UserLoginActivity.class, null);
		type(login, R.id.user_name, mobile);
		type(login, R.id.user_pwd, password);
		click(login, R.id.login);
		// When not admitted nothing is awaited and null is returned, so callers check the toast
		// themselves.
		return admitted ? waitForStart(login) : null;
	}

	private String captcha(String mobile) {
		String[] code = new String[1];
		// Polls until the server holds a captcha for the number; the lambda writes it into the
		// one-element array because it cannot assign a local variable.
		waitFor("an SMS to " + mobile, () -> (code[0] = server.account.lastCaptcha(mobile)) != null);
		return code[0];
	}

	private static void fill(UserWriteInfoActivity info, String store, String owner, String email, String pwd, String repwd) {
		type(info, R.id.store_name, store);
		// Name, detail address and contact are fixed; register checks that the detail address ends
		// the stored address.
		type(info, R.id.user_name, "张三");
		type(info, R.id.details_address, "1号路");
		type(info, R.id.store_oz, owner);
		type(info, R.id.user_email, email);
		type(info, R.id.user_pwd, pwd);
		type(info, R.id.user_repwd, repwd);
	}

	/** Taps the region named in CityInfoActivity's list once it shows. */
	private static void pick(CityInfoActivity city, String name) {
		ListView list = (ListView) city.findViewById(R.id.listView1);
		int[] at = { -1 };
		waitFor(name, () -> {
			// Scans the whole list on each poll and keeps the last match.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (name.equals(((CityBean) list.getAdapter().getItem(i)).getName())) {
					at[0] = i;
				}
			}
			return at[0] >= 0;
		});
		// Passes null as the clicked view and the position as the id.
		list.performItemClick(null, at[0], at[0]);
	}

	/** Chooses 从相册选择 in the picture chooser and answers with a gallery picture. */
	private static void pickPicture(Activity activity) throws Exception {
		click(ShadowDialog.getLatestDialog(), R.id.photo_album);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Drained so a later getNextStartedActivity in the test does not return this gallery pick.
		shadowOf(activity).getNextStartedActivity(); // the same start, also listed there
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File file = new File(activity.getCacheDir(), "gallery.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Writes a 160x120 bitmap as JPEG at quality 90 to the cache and answers the pick with
			// its file URI.
			Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	private static int icon(Activity activity, int id) {
		// Reads the drawable resource the ImageView was created from, for comparing with
		// R.drawable ids.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private static void click(Dialog dialog, int id) {
		// Idles the main looper so whatever the click posts runs before the next assertion.
		dialog.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}
}
