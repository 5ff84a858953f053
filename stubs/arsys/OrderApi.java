/*
 * Part of the replacement of the app's server (see ArsysServer): carts, followed products,
 * delivery addresses, orders and their payment, and the rebates for orders placed with a dealer's
 * recommendation code, seeded from seed/orders.json. Amounts are cents. Order states: 1 待付款,
 * 4 待付尾款 (deposit paid), 5 待发货 (paid), 6 shipped, 8 完成, -1 cancelled. Staff steps (a
 * payment received, shipping with a logistics number) are plain methods.
 */
package arsys;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {
	private static final String BASE = "/arsys/businessapp/";
	private static final String WX_APPID = "wx0a1b2c3d4e5f6a7b";
	private static final String WX_PARTNER = "1230000001";
	private static final String WX_KEY = "arsys-wxpay-key";

	private final ArsysServer server;
	/** Cart lines {id, productId, count} by dealer id. */
	final Map<String, List<JSONObject>> carts = new HashMap<String, List<JSONObject>>();
	/** Follows {id, productId, price (dealer price in cents when followed)} by dealer id. */
	final Map<String, List<JSONObject>> follows = new HashMap<String, List<JSONObject>>();
	/** Delivery addresses (ConsigneeBean fields) by dealer id. */
	final Map<String, List<JSONObject>> consignees = new HashMap<String, List<JSONObject>>();
	/** Every order by orderId; each names its dealer in "dealerId". */
	public final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	/** Rebate of a recommended order: this share of its goods amount. */
	private final double rebateRate;
	private int nextId = 100;

	OrderApi(final ArsysServer server) {
		this.server = server;
		JSONObject seed = ArsysServer.seed("orders.json");
		rebateRate = seed.getDoubleValue("rebateRate");

		server.on(BASE + "cart/listCarts.do", call -> {
			JSONArray list = new JSONArray();
			for (JSONObject line : cart(call.dealer())) {
				JSONObject item = server.catalog.product(line.getString("productId"));
				item.putAll(line);
				list.add(item);
			}
			return ArsysServer.ok("listCarts", list);
		});
		server.on(BASE + "cart/addCart.do", call -> {
			List<JSONObject> cart = cart(call.dealer());
			String productId = call.param("productId");
			int count = Integer.parseInt(call.param("count"));
			if (server.catalog.product(productId) == null || count < 1) {
				return ArsysServer.status("ERROR", "加入失败");
			}
			for (JSONObject line : cart) {
				if (line.getString("productId").equals(productId)) {
					line.put("count", String.valueOf(line.getIntValue("count") + count));
					return ArsysServer.ok();
				}
			}
			JSONObject line = new JSONObject();
			line.put("id", String.valueOf(++nextId));
			line.put("productId", productId);
			line.put("count", String.valueOf(count));
			cart.add(line);
			return ArsysServer.ok();
		});
		server.on(BASE + "cart/updateCart.do", call -> {
			int count = Integer.parseInt(call.param("count"));
			for (JSONObject line : cart(call.dealer())) {
				if (line.getString("id").equals(call.param("id")) && count >= 1) {
					line.put("count", String.valueOf(count));
					return ArsysServer.ok();
				}
			}
			return ArsysServer.status("ERROR", "修改失败");
		});
		server.on(BASE + "cart/deleteCart.do", call -> {
			List<String> ids = ids(call.param("id"));
			boolean removed = cart(call.dealer()).removeIf(line -> ids.contains(line.getString("id")));
			return removed ? ArsysServer.ok() : ArsysServer.status("ERROR", "删除失败");
		});

		server.on(BASE + "userfocus/addFocus.do", call -> {
			List<JSONObject> list = followed(call.dealer());
			JSONObject product = server.catalog.product(call.param("productId"));
			if (product == null) {
				return ArsysServer.status("ERROR", "添加失败");
			}
			for (JSONObject f : list) {
				if (f.getString("productId").equals(call.param("productId"))) {
					return ArsysServer.ok();
				}
			}
			JSONObject follow = new JSONObject();
			follow.put("id", String.valueOf(++nextId));
			follow.put("productId", call.param("productId"));
			follow.put("price", String.valueOf(dealerPrice(product)));
			list.add(follow);
			return ArsysServer.ok();
		});
		server.on(BASE + "userfocus/focusLists.do", call -> {
			JSONArray data = new JSONArray();
			for (JSONObject f : followed(call.dealer())) {
				JSONObject item = server.catalog.product(f.getString("productId"));
				item.putAll(f);
				data.add(item);
			}
			return ArsysServer.ok("data", data);
		});
		server.on(BASE + "userfocus/cancelFocus.do", call -> {
			boolean removed = followed(call.dealer()).removeIf(f -> f.getString("id").equals(call.param("focusId")));
			return removed ? ArsysServer.ok() : ArsysServer.status("ERROR", "取消失败");
		});

		server.on(BASE + "consignee/getDefaultConsignee.do", call -> {
			JSONObject reply = ArsysServer.ok();
			reply.put("consignee", new JSONObject());
			for (JSONObject c : consignees(call.dealer())) {
				if ("1".equals(c.getString("isDefault"))) {
					reply.put("consignee", c);
				}
			}
			return reply;
		});
		server.on(BASE + "consignee/listUserConsignees.do", call -> {
			return ArsysServer.ok("listUserConsignees", new JSONArray(new ArrayList<Object>(consignees(call.dealer()))));
		});
		server.on(BASE + "consignee/addUserConsignee.do", call -> {
			JSONObject c = new JSONObject();
			c.put("id", String.valueOf(++nextId));
			return saveConsignee(call, c) ? ArsysServer.ok() : ArsysServer.status("ERROR", "保存失败");
		});
		server.on(BASE + "consignee/updateUserConsignee.do", call -> {
			JSONObject c = consignee(call.dealer(), call.param("id"));
			return c != null && saveConsignee(call, c) ? ArsysServer.ok() : ArsysServer.status("ERROR", "保存失败");
		});
		server.on(BASE + "consignee/deleteUserConsignee.do", call -> {
			List<JSONObject> list = consignees(call.dealer());
			JSONObject c = consignee(call.dealer(), call.param("id"));
			if (c == null) {
				return ArsysServer.status("ERROR", "删除失败");
			}
			list.remove(c);
			if ("1".equals(c.getString("isDefault")) && !list.isEmpty()) {
				list.get(0).put("isDefault", "1");
			}
			return ArsysServer.ok();
		});

		server.on(BASE + "order/createOrder.do", call -> {
			AccountApi.Dealer dealer = call.dealer();
			if (call.param("addressee").isEmpty() || call.param("receiptPhone").isEmpty()
					|| call.param("receiptAddress").isEmpty()) {
				return ArsysServer.status("ERROR", "请选择收货地址");
			}
			JSONObject order = newOrder(call.param("productId"), call.param("quantity"), call.param("payment"));
			for (String key : new String[] { "addressee", "receiptPhone", "receiptAddress", "cityId", "districtId",
					"invoiceTitle", "invoiceBody" }) {
				order.put(key, call.param(key));
			}
			order.put("provinceId", call.param("proviceId"));
			addOrder(dealer, order);
			List<String> cartIds = ids(call.param("cartId"));
			cart(dealer).removeIf(line -> cartIds.contains(line.getString("id")));
			return payInfo(order);
		});
		server.on(BASE + "order/getPayinfo.do", call -> payInfo(order(call.dealer(), call.param("orderId"))));
		server.on(BASE + "order/listMyOrders.do", call -> {
			AccountApi.Dealer dealer = call.dealer();
			JSONArray list = new JSONArray();
			for (JSONObject order : orders.values()) {
				if (dealer.id.equals(order.getString("dealerId"))
						&& (call.param("state").isEmpty() || call.param("state").equals(order.getString("state")))) {
					list.add(0, header(order));
				}
			}
			return ArsysServer.ok("listBuyOrders", list);
		});
		server.on(BASE + "order/getOrder.do", call -> {
			JSONObject order = order(call.dealer(), call.param("orderId"));
			JSONArray lines = new JSONArray();
			for (Object o : order.getJSONArray("lines") == null ? new JSONArray() : order.getJSONArray("lines")) {
				JSONObject line = server.catalog.product(((JSONObject) o).getString("productId"));
				line.put("count", ((JSONObject) o).getString("count"));
				line.put("payment", order.getString("payment"));
				lines.add(line);
			}
			JSONObject buyOrder = (JSONObject) order.clone();
			buyOrder.remove("lines");
			JSONObject reply = ArsysServer.ok();
			reply.put("listProducts", lines);
			reply.put("buyOrder", buyOrder);
			return reply;
		});
		server.on(BASE + "order/cancelOrder.do", call -> moveOn(order(call.dealer(), call.param("orderId")), "1", "-1"));
		server.on(BASE + "order/confirmOrder.do", call -> moveOn(order(call.dealer(), call.param("orderId")), "6", "8"));
		server.on(BASE + "order/getProductModel.do", call -> {
			call.dealer();
			List<String> productIds = ids(call.param("productIds"));
			List<String> counts = ids(call.param("quantity"));
			JSONArray list = new JSONArray();
			for (int i = 0; i < productIds.size() && i < counts.size(); i++) {
				JSONObject product = server.catalog.product(productIds.get(i));
				if (product != null) {
					product.put("quantity", counts.get(i));
					list.add(product);
				}
			}
			return ArsysServer.ok("productList", list);
		});
		server.on(BASE + "order/listOrders.do", call -> {
			AccountApi.Dealer dealer = call.dealer();
			JSONArray list = new JSONArray();
			for (JSONObject order : orders.values()) {
				// Only paid, not cancelled orders earn a rebate.
				if (dealer.cheapcode.equals(order.getString("recommendCode")) && !dealer.id.equals(order.getString("dealerId"))
						&& number(order.getString("hasAmount"), 0) > 0 && !"-1".equals(order.getString("state"))) {
					JSONObject item = header(order);
					item.put("rebate", String.valueOf((long) Math.floor(order.getLongValue("totalAmount") * rebateRate)));
					list.add(item);
				}
			}
			return ArsysServer.ok("listBuyOrders", list);
		});
		// WeChat prepay for the amount due now; a plain reply of the SDK's pay fields, no envelope.
		server.on("/arsys/payment/wxpayRequest.do", call -> {
			JSONObject order = order(call.dealer(), call.param("orderId"));
			long due = due(order);
			if (due <= 0) {
				return ArsysServer.status("ERROR", "订单无需支付");
			}
			JSONObject pay = new JSONObject(true);
			pay.put("appid", WX_APPID);
			pay.put("noncestr", Long.toHexString(System.nanoTime()));
			pay.put("package", "Sign=WXPay");
			pay.put("partnerid", WX_PARTNER);
			pay.put("prepayid", "wx" + order.getString("orderId") + "s" + order.getString("state") + "a" + due);
			pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			StringBuilder text = new StringBuilder();
			for (String key : pay.keySet()) {
				text.append(key).append('=').append(pay.getString(key)).append('&');
			}
			pay.put("sign", AccountApi.md5(text + "key=" + WX_KEY).toUpperCase());
			return pay;
		});

		for (Map.Entry<String, Object> e : seed.getJSONObject("consignees").entrySet()) {
			consignees(server.account.dealers.get(e.getKey())).addAll(((JSONArray) e.getValue()).toJavaList(JSONObject.class));
		}
		for (Map.Entry<String, Object> e : seed.getJSONObject("follows").entrySet()) {
			for (Object o : (JSONArray) e.getValue()) {
				JSONObject follow = (JSONObject) o;
				follow.put("id", String.valueOf(++nextId));
				followed(server.account.dealers.get(e.getKey())).add(follow);
			}
		}
		// Orders of other dealers, placed with a seeded dealer's recommendation code.
		for (Object o : seed.getJSONArray("recommendedOrders")) {
			JSONObject s = (JSONObject) o;
			AccountApi.Dealer other = new AccountApi.Dealer();
			other.id = s.getString("dealerId");
			JSONObject order;
			try {
				order = addOrder(other, newOrder(s.getString("productId"), s.getString("quantity"), "1"));
			} catch (ArsysServer.Refusal r) {
				throw new IllegalStateException("seed order: " + r.getMessage());
			}
			order.put("recommendCode", server.account.dealers.get(s.getString("recommender")).cheapcode);
			order.put("state", s.getString("state"));
			order.put("hasAmount", "1".equals(s.getString("state")) ? "0" : order.getString("totalAmount"));
		}
	}

	public List<JSONObject> cart(AccountApi.Dealer dealer) {
		return carts.computeIfAbsent(dealer.id, k -> new ArrayList<JSONObject>());
	}

	public List<JSONObject> followed(AccountApi.Dealer dealer) {
		return follows.computeIfAbsent(dealer.id, k -> new ArrayList<JSONObject>());
	}

	public List<JSONObject> consignees(AccountApi.Dealer dealer) {
		return consignees.computeIfAbsent(dealer.id, k -> new ArrayList<JSONObject>());
	}

	private JSONObject consignee(AccountApi.Dealer dealer, String id) {
		for (JSONObject c : consignees(dealer)) {
			if (c.getString("id").equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** Fills the address from the call; the first address, or one marked "1", becomes the default. */
	private boolean saveConsignee(ArsysServer.Call call, JSONObject c) throws ArsysServer.Refusal {
		List<JSONObject> list = consignees(call.dealer());
		String[] keys = { "addressee", "receiptPhone", "receiptAddress", "detailAddress", "provinceId", "cityId", "districtId" };
		for (String key : keys) {
			if (call.param(key).isEmpty()) {
				return false;
			}
		}
		for (String key : keys) {
			c.put(key, call.param(key));
		}
		boolean isDefault = "1".equals(call.param("isDefault")) || list.isEmpty() || list.size() == 1 && list.contains(c);
		if (isDefault) {
			list.forEach(other -> other.put("isDefault", "0"));
		}
		c.put("isDefault", isDefault ? "1" : "0");
		if (!list.contains(c)) {
			list.add(c);
		}
		return true;
	}

	/**
	 * A new order of products at the dealer price: totalAmount and totalPayable = the goods
	 * amount; deposit = each unit's price halved (rounded down). Refused for unknown or custom
	 * products, or counts outside 1..99.
	 */
	JSONObject newOrder(String productIds, String quantities, String payment) throws ArsysServer.Refusal {
		List<String> ids = ids(productIds);
		List<String> counts = ids(quantities);
		if (ids.isEmpty() || ids.size() != counts.size() || !"1".equals(payment) && !"2".equals(payment)) {
			throw new ArsysServer.Refusal("ERROR", "订单信息有误");
		}
		JSONArray lines = new JSONArray();
		List<String> names = new ArrayList<String>();
		List<String> images = new ArrayList<String>();
		long total = 0;
		long deposit = 0;
		for (int i = 0; i < ids.size(); i++) {
			JSONObject product = server.catalog.product(ids.get(i));
			int count = (int) number(counts.get(i), 0);
			if (product == null || "1".equals(product.getString("iscustom")) || count < 1 || count > 99) {
				throw new ArsysServer.Refusal("ERROR", "订单信息有误");
			}
			long price = dealerPrice(product);
			JSONObject line = new JSONObject();
			line.put("productId", ids.get(i));
			line.put("count", String.valueOf(count));
			lines.add(line);
			names.add(product.getString("productName"));
			images.add(product.getString("productImageUrl"));
			total += count * price;
			deposit += count * (price / 2);
		}
		JSONObject order = new JSONObject(true);
		order.put("lines", lines);
		order.put("productName", String.join("，", names));
		order.put("productImageUrl", String.join(",", images));
		order.put("payment", payment);
		order.put("iscustom", "0");
		order.put("totalAmount", String.valueOf(total));
		order.put("deposit", String.valueOf(deposit));
		order.put("totalPayable", String.valueOf(total));
		return order;
	}

	/** The amount due now: the full amount or the deposit (default half) in state 1, the balance in 4. */
	public static long due(JSONObject order) {
		if ("1".equals(order.getString("state"))) {
			boolean deposit = "2".equals(order.getString("payment"));
			return !deposit ? order.getLongValue("totalAmount")
					: order.containsKey("deposit") ? order.getLongValue("deposit") : order.getLongValue("totalAmount") / 2;
		}
		if ("4".equals(order.getString("state"))) {
			return order.getLongValue("totalAmount") - (long) number(order.getString("hasAmount"), 0);
		}
		return 0;
	}

	static JSONObject payInfo(JSONObject order) {
		JSONObject info = new JSONObject();
		info.put("orderId", order.getString("orderId"));
		info.put("outTradeNo", order.getString("outTradeNo"));
		info.put("payAmount", String.valueOf(due(order)));
		info.put("subject", "Autoround");
		info.put("body", order.getString("productName"));
		return ArsysServer.ok("buyPayinfo", info);
	}

	/** An order's row in the order lists (OrderBean fields). */
	private static JSONObject header(JSONObject order) {
		JSONObject row = new JSONObject();
		for (String key : new String[] { "orderId", "state", "payment", "iscustom", "productName", "productImageUrl",
				"totalPayable", "totalAmount", "hasAmount" }) {
			row.put(key, order.containsKey(key) ? order.getString(key) : "");
		}
		return row;
	}

	private static JSONObject moveOn(JSONObject order, String from, String to) {
		if (!from.equals(order.getString("state"))) {
			return ArsysServer.status("ERROR", "操作失败");
		}
		order.put("state", to);
		return ArsysServer.ok();
	}

	/**
	 * Staff step (what the pay provider's notice does): the amount due now is received. After a
	 * deposit the order waits for its balance (4 待付尾款); paid in full it waits to ship (5).
	 */
	public void markPaid(String orderId) {
		JSONObject order = orders.get(orderId);
		long due = due(order);
		if (due <= 0) {
			throw new IllegalStateException("nothing due on " + orderId);
		}
		long paid = (long) number(order.getString("hasAmount"), 0) + due;
		order.put("hasAmount", String.valueOf(paid));
		order.put("state", paid < order.getLongValue("totalAmount") ? "4" : "5");
	}

	/** Staff step: a paid order leaves with the carrier's number and company code (state 6). */
	public void ship(String orderId, String logisticsOrder, String companyCode) {
		JSONObject order = orders.get(orderId);
		if (!"5".equals(order.getString("state"))) {
			throw new IllegalStateException("order " + orderId + " is not paid");
		}
		order.put("logisticsOrder", logisticsOrder);
		order.put("logisticsCompanyCode", companyCode);
		order.put("state", "6");
	}

	/**
	 * Stores a new order of the dealer: gives it an orderId (also its outTradeNo), createTime and
	 * state 1 (待付款), nothing paid yet; returns it. The caller gives payment ("1" full, "2"
	 * deposit), iscustom, productName, productImageUrl (comma list), totalAmount (the goods amount)
	 * and totalPayable; a deposit order without a "deposit" owes half of totalAmount first (due()).
	 */
	public JSONObject addOrder(AccountApi.Dealer dealer, JSONObject order) {
		String orderId = String.valueOf(20160000 + ++nextId);
		order.put("orderId", orderId);
		order.put("outTradeNo", orderId);
		order.put("dealerId", dealer.id);
		order.put("createTime", String.valueOf(System.currentTimeMillis()));
		order.put("state", "1");
		order.put("hasAmount", "0");
		orders.put(orderId, order);
		return order;
	}

	/** The dealer's order, or a refusal when the dealer has no such order. */
	public JSONObject order(AccountApi.Dealer dealer, String orderId) throws ArsysServer.Refusal {
		JSONObject order = orders.get(orderId);
		if (order == null || !dealer.id.equals(order.getString("dealerId"))) {
			throw new ArsysServer.Refusal("ERROR", "订单不存在");
		}
		return order;
	}

	/**
	 * The dealer's unit price in cents: the store promotion price when set, else the wholesale
	 * price times the dealer discount (key-dealer discount first), else the retail price; the
	 * same rule as the app's AppUtils.getPrice.
	 */
	public static long dealerPrice(JSONObject product) {
		double promotion = number(product.getString("storePromotionPrice"), 0);
		if (promotion > 0) {
			return (long) promotion;
		}
		double wholesale = number(product.getString("productWholesalePrice"), 0);
		if (wholesale > 0) {
			double discount = number(product.getString("busDiscount"), 0);
			if (discount <= 0) {
				discount = number(product.getString("defDiscount"), 1);
			}
			return (long) Math.floor(wholesale * discount);
		}
		return (long) number(product.getString("productPrice"), 0);
	}

	private static double number(String text, double defValue) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	/** The items of a comma list the app sends ("3,5,"). */
	static List<String> ids(String list) {
		List<String> ids = new ArrayList<String>();
		for (String id : list.split(",")) {
			if (!id.isEmpty()) {
				ids.add(id);
			}
		}
		return ids;
	}
}
