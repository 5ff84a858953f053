/*
 * Part of the replacement of the app's server (see ArsysServer): carts, followed products,
 * delivery addresses, orders and their payment, seeded from seed/orders.json. Staff steps (moving
 * an order on, giving it a logistics number) are plain methods.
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

	private final ArsysServer server;
	/** Cart lines {id, productId, count} by dealer id. */
	final Map<String, List<JSONObject>> carts = new HashMap<String, List<JSONObject>>();
	/** Follows {id, productId, price (dealer price in cents when followed)} by dealer id. */
	final Map<String, List<JSONObject>> follows = new HashMap<String, List<JSONObject>>();
	/** Every order by orderId; each names its dealer in "dealerId". */
	public final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	private int nextId = 100;

	OrderApi(final ArsysServer server) {
		this.server = server;

		server.on(BASE + "cart/listCarts.do", call -> {
			JSONArray list = new JSONArray();
			for (JSONObject line : cart(call.dealer())) {
				JSONObject item = server.catalog.product(line.getString("productId"));
				item.putAll(line);
				list.add(item);
			}
			JSONObject reply = ArsysServer.ok();
			reply.put("listCarts", list);
			return reply;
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
			JSONObject reply = ArsysServer.ok();
			reply.put("data", data);
			return reply;
		});
		server.on(BASE + "userfocus/cancelFocus.do", call -> {
			boolean removed = followed(call.dealer()).removeIf(f -> f.getString("id").equals(call.param("focusId")));
			return removed ? ArsysServer.ok() : ArsysServer.status("ERROR", "取消失败");
		});
	}

	public List<JSONObject> cart(AccountApi.Dealer dealer) {
		return carts.computeIfAbsent(dealer.id, k -> new ArrayList<JSONObject>());
	}

	public List<JSONObject> followed(AccountApi.Dealer dealer) {
		return follows.computeIfAbsent(dealer.id, k -> new ArrayList<JSONObject>());
	}

	/**
	 * Stores a new order of the dealer: gives it an orderId (also its outTradeNo), createTime and
	 * state 1 (待付款), nothing paid yet; returns it.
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
