/*
 * Stand-in for the SDK server that com.quicksdk.network.ApiRequest posts to, which cannot be had
 * here: the JDK's HTTP server on 127.0.0.1, each answer computed from the request's fields, in the
 * JSON that ApiResult reads. The tests and the start run it in-process; alone, see README.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkServer {
	private static final AtomicLong orders = new AtomicLong();
	private static HttpServer server;

	/** Runs on the port of the server-IP config URL in the app's settings. */
	public static void main(String[] args) throws IOException {
		Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream("src/main/assets/quicksdk.properties")) {
			settings.load(in);
		}
		start(URI.create(settings.getProperty("server_ip_config_url")).getPort());
		System.out.println("SDK server stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}

	public static synchronized void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", SdkServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		server.stop(0);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String answer;
		try {
			if ("GET".equals(exchange.getRequestMethod()))
				answer = path.endsWith(".html") ? new JSONArray().put("http://" + exchange.getRequestHeaders().getFirst("Host")).toString() : null;
			else
				answer = answer(path, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		} catch (JSONException e) {
			answer = null;
		}
		byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return fields;
	}

	private static String answer(String path, Map<String, String> form) throws JSONException {
		JSONObject fields = new JSONObject(form.getOrDefault("json_data", "{}"));
		JSONObject data = new JSONObject();
		String error = null;
		switch (path) {
		case "/v1/api/init":
			data.put("product_code", form.get("product_code"));
			break;
		case "/v2/users/checkLogin":
			if (fields.optString("uid").isEmpty() || fields.optString("token").isEmpty())
				error = "uid or token missing";
			else
				data.put("uid", fields.getString("uid"));
			break;
		case "/v1/order/orderpay":
			data.put("order_id", fields.optString("cp_order_id") + "-" + orders.incrementAndGet());
			break;
		case "/v1/users/updateGameRoleInfo":
			data.put("game_role_id", fields.optString("game_role_id"));
			break;
		default:
			return null;
		}
		if (form.getOrDefault("sign", "").isEmpty())
			error = "sign missing";
		return new JSONObject().put("result", error == null).put("data", data).put("error", error).toString();
	}
}
