/*
 * Part of the replacement of the app's server (see ArsysServer): the catalogue (wheel brands,
 * series, products, search, car brands, follows), seeded from seed/catalog.json.
 */
package arsys;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class CatalogApi {
	private static final String BASE = "/arsys/businessapp/";

	/** Products by productId, with the fields the app reads (protocol.md, "Product fields"). */
	final Map<String, JSONObject> products = new LinkedHashMap<String, JSONObject>();

	CatalogApi(ArsysServer server) {
		JSONObject seed = ArsysServer.seed("catalog.json");
		for (Object o : seed.getJSONArray("products")) {
			JSONObject p = (JSONObject) o;
			products.put(p.getString("productId"), p);
		}
	}

	/** A copy of the product, or null. */
	public JSONObject product(String productId) {
		JSONObject p = products.get(productId);
		return p == null ? null : (JSONObject) p.clone();
	}
}
