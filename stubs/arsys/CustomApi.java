/*
 * Part of the replacement of the app's server (see ArsysServer): custom-made rim requests and
 * their orders, naming the catalogue's car brands and series (CatalogApi). A request
 * goes 0 (submitted) -> 1 (priced by staff: price()) -> 2 (ordered), or -1 (cancelled by the
 * dealer from 0 or 1). Its order lives in the order store of OrderApi, linked by customId.
 */
package arsys;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomApi {
	private static final String BASE = "/arsys/businessapp/buycustom/";
	/** Spec fields of updateBuyCustomInfo.do: front (f), both (autosize, otherdetail), rear (b). */
	private static final String[] FRONT = { "fetValue", "fpcd", "fhole", "fjvalue", "fob", "fcolor", "fdetail" };
	private static final String[] REAR = { "betValue", "bpcd", "behole", "bjvalue", "bob", "bcolor", "bdetail" };

	/** Car brands as selectCarBrand.do lists them (carModelId, carName, ...: comma lists). */
	final JSONArray carBrands;
	/** Every request by id; each names its dealer in "dealerId". */
	public final Map<String, JSONObject> requests = new LinkedHashMap<String, JSONObject>();
	private int nextId = 500;

	CustomApi(final ArsysServer server) {
		carBrands = server.catalog.carBrandList();

		server.on(BASE + "selectSyscarBrandAndSeries.do", call -> {
			call.dealer();
			return ArsysServer.ok("data", carBrands);
		});
		server.on(BASE + "createBuyCustom.do", call -> {
			AccountApi.Dealer dealer = call.dealer();
			for (String key : new String[] { "carModelName", "carVintage", "carUserName", "carMobile" }) {
				if (call.param(key).trim().isEmpty()) {
					return ArsysServer.status("ERROR", "您的资料未填完整！");
				}
			}
			if (!isSeries(call.param("carbrandId"), call.param("carseriesId"))) {
				return ArsysServer.status("ERROR", "请选择汽车品牌和车系");
			}
			JSONObject product = server.catalog.product(call.param("productId"));
			if (!call.param("productId").isEmpty() && (product == null || !"1".equals(product.getString("iscustom")))) {
				return ArsysServer.status("ERROR", "该产品不能定制");
			}
			JSONObject request = new JSONObject(true);
			request.put("id", String.valueOf(++nextId));
			request.put("dealerId", dealer.id);
			for (String key : new String[] { "productId", "hubbrandId", "hubbrandName", "hubseriesId", "hubseriesName",
					"carbrandId", "carbrandName", "carseriesId", "carseriesName", "carModelName", "carVintage", "carUserName",
					"carMobile", "isrotor", "issuspension", "isbodykit", "istpc" }) {
				request.put(key, call.param(key));
			}
			request.put("hubSelectedImageUrl", product == null ? "" : product.getString("productImageUrl"));
			request.put("state", "0");
			request.put("amount", "0");
			requests.put(request.getString("id"), request);
			JSONObject reply = ArsysServer.ok("提交成功");
			reply.put("data", request.getString("id"));
			return reply;
		});
		server.on(BASE + "updateBuyCustomInfo.do", call -> {
			JSONObject request = request(call.dealer(), call.param("bcid"));
			if (!"0".equals(request.getString("state"))) {
				return ArsysServer.status("ERROR", "该定制产品已确认，不能修改");
			}
			boolean same = "1".equals(call.param("flag"));
			request.put("autosize", call.param("autosize"));
			request.put("otherdetail", call.param("otherdetail"));
			request.put("flag", same ? "1" : "0");
			for (int i = 0; i < FRONT.length; i++) {
				request.put(FRONT[i], call.param(FRONT[i]));
				request.put(REAR[i], call.param(same ? FRONT[i] : REAR[i]));
			}
			return ArsysServer.ok("提交成功");
		});
		server.on(BASE + "selectBuyCustominfo.do", call -> {
			AccountApi.Dealer dealer = call.dealer();
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject r : requests.values()) {
				if (dealer.id.equals(r.getString("dealerId"))) {
					mine.add(r);
				}
			}
			Collections.reverse(mine); // newest first
			return ArsysServer.ok("data", mine);
		});
		server.on(BASE + "cancelBuyCustominfo.do", call -> {
			JSONObject request = request(call.dealer(), call.param("id"));
			if (!"0".equals(request.getString("state")) && !"1".equals(request.getString("state"))) {
				return ArsysServer.status("ERROR", "取消失败");
			}
			request.put("state", "-1");
			return ArsysServer.ok("取消成功");
		});
		server.on(BASE + "selectBuyCustominfodetail.do", call -> {
			return ArsysServer.ok("data", request(call.dealer(), call.param("id")));
		});
		server.on(BASE + "createOrderBuyCustominfo.do", call -> {
			AccountApi.Dealer dealer = call.dealer();
			JSONObject request = request(dealer, call.param("id"));
			if (!"1".equals(request.getString("state"))) {
				return ArsysServer.status("ERROR", "该定制产品不能下单");
			}
			if (call.param("addressee").isEmpty() || call.param("receiptPhone").isEmpty()
					|| call.param("receiptAddress").isEmpty()) {
				return ArsysServer.status("ERROR", "请选择收货地址");
			}
			String amount = request.getString("amount");
			if (!amount.equals(call.param("totalPayable"))) {
				return ArsysServer.status("ERROR", "订单金额有误，请刷新后重试");
			}
			JSONObject order = new JSONObject(true);
			order.put("iscustom", "1");
			order.put("payment", "2");
			order.put("totalAmount", amount);
			order.put("totalPayable", amount);
			order.put("productName", request.getString("hubbrandName") + "/" + request.getString("hubseriesName") + "系列");
			order.put("productImageUrl", request.getString("hubSelectedImageUrl"));
			for (String key : new String[] { "addressee", "receiptPhone", "receiptAddress", "provinceId", "cityId",
					"districtId", "invoiceTitle" }) {
				order.put(key, call.param(key));
			}
			order.put("customId", request.getString("id"));
			server.orders.addOrder(dealer, order);
			request.put("orderId", order.getString("orderId"));
			request.put("state", "2");
			return OrderApi.payInfo(order);
		});
		server.on(BASE + "selectBuyCustomInfoOrderDetail.do", call -> {
			AccountApi.Dealer dealer = call.dealer();
			JSONObject order = server.orders.order(dealer, call.param("orderId"));
			if (!"1".equals(order.getString("iscustom"))) {
				return ArsysServer.status("ERROR", "订单不存在");
			}
			JSONObject custom = (JSONObject) request(dealer, order.getString("customId")).clone();
			custom.put("remark", custom.getString("otherdetail"));
			JSONObject reply = ArsysServer.ok();
			reply.put("buyCustomInfo", custom);
			reply.put("buyOrder", order);
			return reply;
		});
	}

	/**
	 * Staff step: prices and confirms a submitted request (state 0 -> 1) with its front and rear
	 * quantities and its whole amount in cents.
	 */
	public void price(String id, int fquantity, int bquantity, long amount) {
		JSONObject request = requests.get(id);
		if (request == null || !"0".equals(request.getString("state"))) {
			throw new IllegalStateException("request " + id + " is not waiting for a price");
		}
		request.put("fquantity", String.valueOf(fquantity));
		request.put("bquantity", String.valueOf(bquantity));
		request.put("amount", String.valueOf(amount));
		request.put("state", "1");
	}

	/** The dealer's request, or a refusal when the dealer has no such request. */
	private JSONObject request(AccountApi.Dealer dealer, String id) throws ArsysServer.Refusal {
		JSONObject request = requests.get(id);
		if (request == null || !dealer.id.equals(request.getString("dealerId"))) {
			throw new ArsysServer.Refusal("ERROR", "定制产品不存在");
		}
		return request;
	}

	/** Whether the car series is one of the car brand's series. */
	private boolean isSeries(String brandId, String seriesId) {
		for (Object o : carBrands) {
			JSONObject brand = (JSONObject) o;
			if (brand.getString("carBrandId").equals(brandId)) {
				return OrderApi.ids(brand.getString("carModelId")).contains(seriesId);
			}
		}
		return false;
	}
}
