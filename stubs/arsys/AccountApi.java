/*
 * Part of the replacement of the app's server (see ArsysServer): dealers, their sessions by
 * deviceCode, device registration and the start data. A session binds a deviceCode to a dealer at
 * login.do; every later call of that device is answered for that dealer. Registration and password
 * resets run before any login: the SMS stand-in writes a 6-digit captcha for the (DES-encoded)
 * mobile to the log, and the mobile whose captcha checkCaptcha.do passed names the account for
 * register.do and updatePwd.do on that device. Staff steps that the real service does by hand are
 * plain methods here (approve, lock, expireSession).
 */
package arsys;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AccountApi {
	private static final String BASE = "/arsys/businessapp/";

	public static class Dealer {
		public String id;
		public String mobile;
		/** lower-case hex MD5 of the password, as the app sends it */
		public String password;
		public String businessName;
		public String cheapcode;
		public boolean approved;
		public boolean locked;
		/** from register.do: contact name, address, store_oz, e-mail and the papers (JPEG) */
		public String name, address, storeOz, email;
		public final List<byte[]> papers = new ArrayList<byte[]>();
		/** URLs of the shop pictures */
		public final List<String> shops = new ArrayList<String>();
	}

	/** A captcha sent by SMS to a mobile, for the device that asked. */
	private static class Captcha {
		final String code;
		final String deviceCode;

		Captcha(String code, String deviceCode) {
			this.code = code;
			this.deviceCode = deviceCode;
		}
	}

	/** Dealers by mobile. */
	public final Map<String, Dealer> dealers = new LinkedHashMap<String, Dealer>();
	/** Dealer id by deviceCode. */
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** Push token by deviceCode, from initNewUserDevice.do. */
	public final Map<String, String> deviceTokens = new HashMap<String, String>();
	/** Captchas by mobile. */
	private final Map<String, Captcha> captchas = new HashMap<String, Captcha>();
	/** The mobile whose captcha was checked, by deviceCode. */
	private final Map<String, String> checked = new HashMap<String, String>();
	/** Feedback: {deviceCode, mobile (of the session, if any), email, context}. */
	public final List<JSONObject> feedback = new ArrayList<JSONObject>();
	private final SecureRandom random = new SecureRandom();
	private final JSONObject startData;
	private int nextId;

	AccountApi(final ArsysServer server) {
		JSONObject seed = ArsysServer.seed("account.json");
		for (Object o : seed.getJSONArray("dealers")) {
			JSONObject d = (JSONObject) o;
			Dealer dealer = addDealer(d.getString("mobile"), md5(d.getString("password")), d.getString("businessName"));
			dealer.approved = true;
			dealer.shops.addAll(d.getJSONArray("shops").toJavaList(String.class));
		}
		startData = seed.getJSONObject("startData");
		final JSONArray regions = seed.getJSONArray("regions");

		// Regions: province -> city -> district, each {code, name}; no session needed.
		server.on("/arsys/city/listProvinces.do", call -> regionReply("listProvinces", regions));
		server.on("/arsys/city/listCitys.do", call -> regionReply("listCitys",
				children(regions, call.param("provinceCode"), "cities")));
		server.on("/arsys/city/listDistricts.do", call -> {
			JSONArray districts = new JSONArray();
			for (Object p : regions) {
				districts.addAll(children(((JSONObject) p).getJSONArray("cities"), call.param("cityCode"), "districts"));
			}
			return regionReply("listDistricts", districts);
		});

		server.on(BASE + "userdevice/initNewUserDevice.do", call -> {
			deviceTokens.put(call.deviceCode(), call.param("tokenCode"));
			return ArsysServer.ok();
		});
		server.on(BASE + "app/startdata/getStartData.do", call -> {
			return ArsysServer.ok("startData", startData);
		});
		server.on(BASE + "user/login.do", call -> {
			Dealer dealer = dealers.get(call.param("mobile"));
			if (dealer == null || !dealer.password.equals(call.param("password"))) {
				return ArsysServer.status("ERROR", "帐号或密码错误！");
			}
			if (!dealer.approved) {
				return ArsysServer.status("ERROR", "您的资料正在审核中，审核通过后即可登录！");
			}
			if (dealer.locked) {
				return ArsysServer.status(ArsysServer.LOCKED, "您的帐号被冻结！");
			}
			sessions.put(call.deviceCode(), dealer.id);
			JSONObject info = new JSONObject();
			info.put("id", dealer.id);
			info.put("businessName", dealer.businessName);
			JSONObject reply = ArsysServer.ok("登录成功");
			reply.put("userBusinessInfo", info);
			reply.put("cheapcode", dealer.cheapcode);
			return reply;
		});

		// SMS codes: registration (unknown mobiles only) and password reset (registered ones only).
		server.on(BASE + "user/sendCaptcha.do", call -> {
			String mobile = decryptMobile(call.param("mobile"));
			if (dealers.containsKey(mobile)) {
				return ArsysServer.status("ERROR", "手机号码已经注册");
			}
			return sendSms(mobile, call.deviceCode());
		});
		server.on(BASE + "user/sendSecurity.do", call -> {
			String mobile = decryptMobile(call.param("mobile"));
			if (!dealers.containsKey(mobile)) {
				return ArsysServer.status("ERROR", "该手机号码未注册！");
			}
			return sendSms(mobile, call.deviceCode());
		});
		server.on(BASE + "user/checkCaptcha.do", call -> {
			Captcha captcha = captchas.get(call.param("mobile"));
			if (captcha == null || !captcha.code.equals(call.param("captcha"))
					|| !captcha.deviceCode.equals(call.deviceCode())) {
				return ArsysServer.status("ERROR", "验证码输入错误！");
			}
			captchas.remove(call.param("mobile"));
			checked.put(call.deviceCode(), call.param("mobile"));
			return ArsysServer.ok();
		});
		server.on(BASE + "user/register.do", call -> {
			String mobile = checked.get(call.deviceCode());
			if (mobile == null || dealers.containsKey(mobile)) {
				return ArsysServer.status("ERROR", "请先验证手机号码！");
			}
			List<byte[]> papers = new ArrayList<byte[]>();
			for (int i = 1; i <= 5; i++) {
				if (!call.param("img" + i).isEmpty()) {
					papers.add(jpeg(call.param("img" + i)));
				}
			}
			String[] fields = { "user_name", "store_name", "details_address", "user_pwd", "store_oz", "user_email" };
			for (String field : fields) {
				if (call.param(field).trim().isEmpty()) {
					return ArsysServer.status("ERROR", "您的资料未填完整！");
				}
			}
			if (papers.isEmpty()) {
				return ArsysServer.status("ERROR", "请至少上传一张证件照片！");
			}
			checked.remove(call.deviceCode());
			Dealer dealer = addDealer(mobile, call.param("user_pwd"), call.param("store_name"));
			dealer.name = call.param("user_name");
			dealer.address = call.param("details_address");
			dealer.storeOz = call.param("store_oz");
			dealer.email = call.param("user_email");
			dealer.papers.addAll(papers);
			return ArsysServer.ok("注册成功，等待审核");
		});
		// New password for the account whose captcha was checked on this device.
		server.on(BASE + "user/updatePwd.do", call -> {
			Dealer dealer = dealers.get(checked.get(call.deviceCode()));
			if (dealer == null || call.param("password").isEmpty()) {
				return ArsysServer.status("ERROR", "重置失败");
			}
			checked.remove(call.deviceCode());
			dealer.password = call.param("password");
			return ArsysServer.ok();
		});

		server.on(BASE + "user/selectUserBusinessshopPic.do", call -> {
			return ArsysServer.ok("shops", new JSONArray(new ArrayList<Object>(call.dealer().shops)));
		});
		server.on(BASE + "user/updateUserBusinessshopPic.do", call -> {
			Dealer dealer = call.dealer();
			String path = "/arsys/img/shop_" + dealer.id + "_" + (dealer.shops.size() + 1) + ".jpg";
			server.uploads.put(path, jpeg(call.param("pic")));
			dealer.shops.add("http://203.0.113.10:8088" + path);
			return ArsysServer.ok("上传成功");
		});

		server.on(BASE + "feedback/saveFeedBack.do", call -> {
			if (call.param("email").isEmpty()) {
				return ArsysServer.status("ERROR", "邮箱不能为空");
			}
			Dealer dealer = dealerById(sessions.get(call.deviceCode()));
			JSONObject item = new JSONObject(true);
			item.put("deviceCode", call.deviceCode());
			item.put("mobile", dealer == null ? null : dealer.mobile);
			item.put("email", call.param("email"));
			item.put("context", call.param("context"));
			feedback.add(item);
			return ArsysServer.ok();
		});
	}

	private JSONObject sendSms(String mobile, String deviceCode) {
		String code = String.format("%06d", random.nextInt(1000000));
		captchas.put(mobile, new Captcha(code, deviceCode));
		ArsysServer.log("SMS to " + mobile + ": 验证码 " + code);
		return ArsysServer.ok();
	}

	/** The captcha last sent by SMS to the mobile and not yet used, or null. */
	public String lastCaptcha(String mobile) {
		Captcha captcha = captchas.get(mobile);
		return captcha == null ? null : captcha.code;
	}

	/** The mobile as the app sends it to the SMS calls: DES/CBC/PKCS5Padding, key "AR2015ky", Base64. */
	static String decryptMobile(String text) throws ArsysServer.Refusal {
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AR2015ky".getBytes(StandardCharsets.US_ASCII), "DES"),
					new IvParameterSpec(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
			String mobile = new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
			if (mobile.matches("1\\d{10}")) {
				return mobile;
			}
		} catch (Exception e) {
			// not an encoded mobile
		}
		throw new ArsysServer.Refusal("ERROR", "手机号码格式错误");
	}

	/** A Base64 JPEG from the app. */
	private static byte[] jpeg(String base64) throws ArsysServer.Refusal {
		byte[] data;
		try {
			data = Base64.getDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			data = new byte[0];
		}
		if (data.length < 4 || (data[0] & 0xff) != 0xff || (data[1] & 0xff) != 0xd8) {
			throw new ArsysServer.Refusal("ERROR", "图片格式错误");
		}
		return data;
	}

	public Dealer addDealer(String mobile, String passwordMd5, String businessName) {
		Dealer dealer = new Dealer();
		dealer.id = String.valueOf(++nextId);
		dealer.mobile = mobile;
		dealer.password = passwordMd5;
		dealer.businessName = businessName;
		dealer.cheapcode = "AR" + (1000 + nextId);
		dealers.put(mobile, dealer);
		return dealer;
	}

	public Dealer dealerById(String id) {
		for (Dealer d : dealers.values()) {
			if (d.id.equals(id)) {
				return d;
			}
		}
		return null;
	}

	Dealer sessionDealer(String deviceCode) throws ArsysServer.Refusal {
		Dealer dealer = dealerById(sessions.get(deviceCode));
		if (dealer == null) {
			throw new ArsysServer.Refusal(ArsysServer.TIMEOUT_REQUEST, "请求超时");
		}
		if (dealer.locked) {
			throw new ArsysServer.Refusal(ArsysServer.LOCKED, "您的帐号被冻结！");
		}
		return dealer;
	}

	/** Staff step: the registered dealer's papers are approved; the dealer can log in. */
	public void approve(String mobile) {
		dealers.get(mobile).approved = true;
	}

	/** Staff step: the dealer's account is locked. */
	public void lock(String mobile) {
		dealers.get(mobile).locked = true;
	}

	/** The server forgets the device's session (as after a restart or a time-out). */
	public void expireSession(String deviceCode) {
		sessions.remove(deviceCode);
	}

	public static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONArray children(JSONArray parents, String code, String key) {
		for (Object o : parents) {
			JSONObject parent = (JSONObject) o;
			if (parent.getString("code").equals(code)) {
				return parent.getJSONArray(key);
			}
		}
		return new JSONArray();
	}

	private static JSONObject regionReply(String key, JSONArray items) {
		JSONArray list = new JSONArray();
		for (Object o : items) {
			JSONObject item = new JSONObject();
			item.put("code", ((JSONObject) o).getString("code"));
			item.put("name", ((JSONObject) o).getString("name"));
			list.add(item);
		}
		return ArsysServer.ok(key, list);
	}
}
