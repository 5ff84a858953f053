/*
 * Part of the replacement of the app's server (see ArsysServer): carts, delivery addresses,
 * orders and their payment, seeded from seed/orders.json. Staff steps (moving an order on,
 * giving it a logistics number) are plain methods.
 */
package arsys;

public class OrderApi {
	private static final String BASE = "/arsys/businessapp/";

	OrderApi(ArsysServer server) {
	}
}
