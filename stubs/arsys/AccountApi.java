/*
 * Part of the replacement of the app's server (see ArsysServer): dealers, their sessions by
 * deviceCode, device registration and the start data. A session binds a deviceCode to a dealer at
 * login.do; every later call of that device is answered for that dealer. Staff steps that the real
 * service does by hand are plain methods here (lock, expireSession).
 */
package arsys;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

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
	}

	/** Dealers by mobile. */
	public final Map<String, Dealer> dealers = new LinkedHashMap<String, Dealer>();
	/** Dealer id by deviceCode. */
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** Push token by deviceCode, from initNewUserDevice.do. */
	public final Map<String, String> deviceTokens = new HashMap<String, String>();
	private final JSONObject startData;
	private int nextId;

	AccountApi(ArsysServer server) {
		JSONObject seed = ArsysServer.seed("account.json");
		for (Object o : seed.getJSONArray("dealers")) {
			JSONObject d = (JSONObject) o;
			Dealer dealer = addDealer(d.getString("mobile"), md5(d.getString("password")), d.getString("businessName"));
			dealer.approved = true;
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
			JSONObject reply = ArsysServer.ok();
			reply.put("startData", startData);
			return reply;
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
		JSONObject reply = ArsysServer.ok();
		reply.put(key, list);
		return reply;
	}
}
