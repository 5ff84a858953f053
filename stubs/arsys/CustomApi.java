/*
 * Part of the replacement of the app's server (see ArsysServer): custom-made rim requests and
 * their orders, seeded from seed/custom.json. The staff step that prices and confirms a request is
 * a plain method.
 */
package arsys;

public class CustomApi {
	private static final String BASE = "/arsys/businessapp/";

	CustomApi(ArsysServer server) {
	}
}
