/*
 * Replacement of the app's server ("arsys"), which can't be had here: a small working HTTP server
 * on 127.0.0.1 (port 8088 unless set), written from the calls the app makes.
 * Every reply is the status envelope {"status":{"statusCode":..,"body":..}, payload..}. The app
 * reaches it through the JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=8088), so
 * the fixed host in the app's URLs is served here; the request line then carries the whole URL.
 * Each area's calls live in their own class (AccountApi, ...), registered in the constructor, and
 * keep their own state, seeded from the JSON files in stubs/arsys/seed/. Pictures the data lists
 * (/arsys/img/NAME.png) are made here as small solid PNGs.
 */
package arsys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ArsysServer {
	public static final String OK = "OK";
	public static final String TIMEOUT_REQUEST = "TIMEOUT_REQUEST";
	public static final String LOCKED = "LOCKED";

	/** One server call: its form fields. */
	public interface Api {
		JSONObject handle(Call call) throws Exception;
	}

	/** Thrown by a handler to answer with a non-OK status. */
	public static class Refusal extends Exception {
		final String code;

		public Refusal(String code, String body) {
			super(body);
			this.code = code;
		}
	}

	public class Call {
		public final Map<String, String> params;

		Call(Map<String, String> params) {
			this.params = params;
		}

		/** The field's value, "" when missing (the app leaves out null values). */
		public String param(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public String deviceCode() {
			return param("deviceCode");
		}

		/** The dealer logged in on this device; TIMEOUT_REQUEST when none, LOCKED when locked. */
		public AccountApi.Dealer dealer() throws Refusal {
			return account.sessionDealer(deviceCode());
		}
	}

	private final HttpServer http;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Map<String, Api> apis = new HashMap<String, Api>();
	/** Pictures the app uploaded (JPEG bytes by /arsys/img/ path), served before the made ones. */
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	public final AccountApi account;
	public final CatalogApi catalog;
	public final OrderApi orders;
	public final CustomApi custom;

	public ArsysServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// One thread: calls are handled one after another, so the state needs no locks.
		http.setExecutor(executor);
		http.createContext("/", this::serve);
		account = new AccountApi(this);
		catalog = new CatalogApi(this);
		orders = new OrderApi(this);
		custom = new CustomApi(this);
	}

	public void on(String path, Api api) {
		apis.put(path, api);
	}

	public static ArsysServer start(int port) throws IOException {
		ArsysServer server = new ArsysServer(port);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	public static JSONObject ok() {
		return status(OK, "");
	}

	public static JSONObject ok(String body) {
		return status(OK, body);
	}

	/** OK with one payload key beside the status. */
	public static JSONObject ok(String key, Object payload) {
		JSONObject reply = ok();
		reply.put(key, payload);
		return reply;
	}

	public static JSONObject status(String code, String body) {
		JSONObject status = new JSONObject();
		status.put("statusCode", code);
		status.put("body", body);
		JSONObject reply = new JSONObject(true);
		reply.put("status", status);
		return reply;
	}

	/** Reads a seed file of stubs/arsys/seed/. */
	public static JSONObject seed(String name) {
		try (InputStream in = ArsysServer.class.getResourceAsStream("seed/" + name)) {
			return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("seed " + name, e);
		}
	}

	/** Writes a line to the server's log (standard output). */
	public static void log(String line) {
		System.out.println("[arsys] " + line);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (uploads.containsKey(path)) {
				send(ex, 200, "image/jpeg", uploads.get(path));
				return;
			}
			if (path.startsWith("/arsys/img/")) {
				send(ex, 200, "image/png", picture(path));
				return;
			}
			Map<String, String> params = form(ex.getRequestURI().getRawQuery());
			params.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
			Api api = apis.get(path);
			if (api == null) {
				log("404 " + path);
				send(ex, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			JSONObject reply;
			try {
				reply = api.handle(new Call(params));
			} catch (Refusal r) {
				reply = status(r.code, r.getMessage());
			}
			JSONObject status = reply.getJSONObject("status");
			log(path + " " + params + " -> " + (status == null ? "plain reply" : status.getString("statusCode")));
			send(ex, 200, "application/json;charset=UTF-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(String text) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return map;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	/** A 64x64 PNG of one colour, taken from the picture's name. */
	static byte[] picture(String name) throws IOException {
		int rgb = name.hashCode() & 0xffffff;
		int size = 64;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0, i = 0; y < size; y++) {
			raw[i++] = 0;
			for (int x = 0; x < size; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		while (!deflater.finished()) {
			idat.write(b, 0, deflater.deflate(b));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		byte[] ihdr = { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 };
		chunk(png, "IHDR", ihdr);
		chunk(png, "IDAT", idat.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String kind, byte[] data) throws IOException {
		byte[] type = kind.getBytes(StandardCharsets.US_ASCII);
		out.write(new byte[] { (byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length });
		out.write(type);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(type);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c });
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("arsys.port", "8088"));
		start(port);
		log("listening on 127.0.0.1:" + port);
	}
}
