/*
 * Part of the replacement of the app's server (see ArsysServer): the catalogue (wheel brands,
 * their series and sub-series, products, the parameter search, car brands, the custom series'
 * intro pictures), seeded from seed/catalog.json. A series without sub-series lists its products
 * by productSeriesId; a sub-series lists those with its secondSeriesId. A product fits a car when
 * its fitCar names the car's series.
 */
package arsys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;

public class CatalogApi {
	private static final String BASE = "/arsys/businessapp/";

	/** Products by productId, with the fields the app reads. */
	final Map<String, JSONObject> products = new LinkedHashMap<String, JSONObject>();
	/** Wheel brands, each with its series, each with its sub-series. */
	final JSONArray brands;
	/** Car brands, each with its car series ("cars"). */
	final JSONArray carBrands;
	/** Intro picture URLs by wheel series id. */
	final JSONObject introPics;

	CatalogApi(ArsysServer server) {
		JSONObject seed = ArsysServer.seed("catalog.json");
		for (Object o : seed.getJSONArray("products")) {
			JSONObject p = (JSONObject) o;
			products.put(p.getString("productId"), p);
		}
		brands = seed.getJSONArray("brands");
		carBrands = seed.getJSONArray("carBrands");
		introPics = seed.getJSONObject("introPics");

		server.on(BASE + "hub/brand/listBrandAndSeries.do", call -> {
			call.dealer();
			JSONArray list = new JSONArray();
			for (Object o : brands) {
				JSONObject brand = (JSONObject) o;
				JSONObject item = new JSONObject(true);
				for (String key : new String[] { "id", "hubBrandName", "hubBrandLogoUrl", "adLable", "adDescription" }) {
					item.put(key, brand.getString(key));
				}
				List<JSONObject> series = brand.getJSONArray("series").toJavaList(JSONObject.class);
				item.put("seriesId", join(series, s -> s.getString("id")));
				item.put("seriesName", join(series, s -> s.getString("seriesName")));
				item.put("totalModel", join(series, s -> String.valueOf(s.getJSONArray("subSeries").size())));
				item.put("adLableSeries", join(series, s -> orZero(s.getString("adLable"))));
				item.put("adDescriptionSeries", join(series, s -> orZero(s.getString("adDescription"))));
				list.add(item);
			}
			return ArsysServer.ok("listBrandAndSeries", list);
		});
		server.on(BASE + "hub/series/listSeriesBySereies.do", call -> {
			call.dealer();
			JSONArray list = new JSONArray();
			for (Object b : brands) {
				for (Object s : ((JSONObject) b).getJSONArray("series")) {
					if (((JSONObject) s).getString("id").equals(call.param("seriesId"))) {
						for (Object sub : ((JSONObject) s).getJSONArray("subSeries")) {
							JSONObject item = (JSONObject) ((JSONObject) sub).clone();
							item.put("brandName", ((JSONObject) b).getString("hubBrandName"));
							list.add(item);
						}
					}
				}
			}
			return ArsysServer.ok("listSeries", list);
		});
		server.on(BASE + "hub/product/listProducts.do", call -> {
			call.dealer();
			String key = !call.param("productId").isEmpty() ? "productId"
					: !call.param("secondSeriesId").isEmpty() ? "secondSeriesId" : "productSeriesId";
			String value = call.param(key);
			return ArsysServer.ok("listProducts", new JSONArray(new ArrayList<Object>(select(p -> value.equals(p.getString(key))))));
		});
		server.on(BASE + "productsearch/selectCarBrand.do", call -> {
			call.dealer();
			return ArsysServer.ok("data", carBrandList());
		});
		server.on(BASE + "productsearch/getParams.do", call -> {
			call.dealer();
			return ArsysServer.ok("data", choices(new ArrayList<JSONObject>(products.values())));
		});
		server.on(BASE + "productsearch/searchProduct.do", call -> {
			call.dealer();
			List<JSONObject> found = search(call);
			int size = Math.max(1, Integer.parseInt(call.param("pagesize")));
			int from = Math.min(found.size(), (Math.max(1, Integer.parseInt(call.param("pagenum"))) - 1) * size);
			JSONObject reply = ArsysServer.ok("data", new JSONArray(new ArrayList<Object>(found.subList(from, Math.min(found.size(), from + size)))));
			reply.put("filter", choices(found));
			return reply;
		});
		server.on(BASE + "buycustom/selectIntroPic.do", call -> {
			call.dealer();
			JSONArray pics = introPics.getJSONArray(call.param("seriesId"));
			return ArsysServer.ok("data", pics == null ? new JSONArray() : pics);
		});
	}

	/** The car brands, each with its series' fields as comma lists (selectCarBrand.do's data). */
	JSONArray carBrandList() {
		JSONArray list = new JSONArray();
		for (Object o : carBrands) {
			JSONObject brand = (JSONObject) o;
			JSONObject item = new JSONObject(true);
			for (String key : new String[] { "carBrandId", "carBrandName", "carBrandLogoUrl" }) {
				item.put(key, brand.getString(key));
			}
			List<JSONObject> cars = brand.getJSONArray("cars").toJavaList(JSONObject.class);
			for (String key : new String[] { "carModelId", "carName", "carPCD", "carOB", "carMinET", "carMaxJ", "carMinJ", "hubMaxSize", "hubMinSize" }) {
				item.put(key, join(cars, c -> c.getString(key)));
			}
			list.add(item);
		}
		return list;
	}

	/** A copy of the product, or null. */
	public JSONObject product(String productId) {
		JSONObject p = products.get(productId);
		return p == null ? null : (JSONObject) p.clone();
	}

	/** Copies of the products that pass the test, in catalogue order. */
	List<JSONObject> select(Predicate<JSONObject> test) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : products.values()) {
			if (test.test(p)) {
				list.add((JSONObject) p.clone());
			}
		}
		return list;
	}

	/** The products that match every filter of a searchProduct.do call. */
	private List<JSONObject> search(ArsysServer.Call call) {
		final List<String> fitting = carNames(call.param("carSeries"));
		return select(p -> in(call.param("brandId"), p.getString("brandId"))
				&& in(call.param("pcd"), p.getString("pcd"))
				&& in(call.param("ob"), p.getString("ob"))
				&& in(call.param("jvalue"), p.getString("jValue"))
				&& in(call.param("color"), p.getString("colorName"))
				&& in(call.param("autosize"), p.getString("autosize"))
				&& within(call.param("minETValue"), call.param("maxETValue"), number(p.getString("etValue")))
				&& within(call.param("minUserPrice"), call.param("maxUserPrice"), number(p.getString("productPrice")))
				&& within(call.param("minBusPrice"), call.param("maxBusPrice"), OrderApi.dealerPrice(p))
				&& (!"1".equals(call.param("stockState")) || number(p.getString("quantity")) > 0)
				&& (!"1".equals(call.param("isSale")) || number(p.getString("storePromotionPrice")) > 0)
				&& (fitting == null || JSON.parseArray(p.getString("fitCar")).stream()
						.anyMatch(car -> fitting.contains(((JSONObject) car).getString("carSeries")))));
	}

	/** The names of the car series with that carModelId; null when none is asked. */
	private List<String> carNames(String carModelId) {
		if (carModelId.isEmpty()) {
			return null;
		}
		List<String> names = new ArrayList<String>();
		for (Object b : carBrands) {
			for (Object c : ((JSONObject) b).getJSONArray("cars")) {
				if (carModelId.equals(((JSONObject) c).getString("carModelId"))) {
					names.add(((JSONObject) c).getString("carName"));
				}
			}
		}
		return names;
	}

	/**
	 * The parameter choices of these products (getParams.do's data, searchProduct.do's filter):
	 * sorted comma lists; ET as ranges of 5 ("35~40").
	 */
	private static JSONObject choices(List<JSONObject> list) {
		JSONObject data = new JSONObject(true);
		data.put("colorName", distinct(list, p -> p.getString("colorName"), false));
		data.put("autoSize", distinct(list, p -> p.getString("autosize"), true));
		data.put("pcd", distinct(list, p -> p.getString("pcd"), true));
		data.put("jValue", distinct(list, p -> p.getString("jValue"), true));
		data.put("ob", distinct(list, p -> p.getString("ob"), true));
		data.put("etValue", distinct(list, p -> {
			int low = (int) Math.floor(number(p.getString("etValue")) / 5) * 5;
			return low + "~" + (low + 5);
		}, true));
		return data;
	}

	private static String distinct(List<JSONObject> list, Function<JSONObject, String> value, boolean numeric) {
		TreeSet<String> set = new TreeSet<String>(numeric
				? (a, b) -> Double.compare(number(a.split("~")[0]), number(b.split("~")[0]))
				: String::compareTo);
		for (JSONObject p : list) {
			set.add(value.apply(p).trim());
		}
		return String.join(",", set);
	}

	private static String join(List<JSONObject> list, Function<JSONObject, String> value) {
		List<String> items = new ArrayList<String>();
		for (JSONObject o : list) {
			items.add(value.apply(o));
		}
		return String.join(",", items);
	}

	/** Ad texts inside comma lists: "0" for none, so that the items stay aligned. */
	private static String orZero(String text) {
		return text == null || text.isEmpty() ? "0" : text;
	}

	/** True when the filter is not given, or the value is one of its comma items (as numbers when both are). */
	private static boolean in(String filter, String value) {
		if (filter.isEmpty()) {
			return true;
		}
		for (String item : Arrays.asList(filter.split(","))) {
			if (item.trim().equals(value) || (!Double.isNaN(number(item)) && number(item) == number(value))) {
				return true;
			}
		}
		return false;
	}

	private static boolean within(String min, String max, double value) {
		return (min.isEmpty() || value >= number(min)) && (max.isEmpty() || value <= number(max));
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return Double.NaN;
		}
	}
}
