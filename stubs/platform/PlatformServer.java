// Stand-in for the school platform's HTTP API on 127.0.0.1 (port 0: any free one): accounts, seeded
// from a JSON file, and orders, in memory. An account is a role; all are one person's, bound together.
package platform;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformServer {
	static class Account {
		String id, username, role, schoolName, childName, token, jwt;
		boolean verify;
		int type;
	}

	private final List<Account> accounts;
	/** Order id to state: created, paid or failed. */
	public final Map<String, String> orders = new HashMap<>();
	private final HttpServer server;

	public PlatformServer(String dataFile, int port) throws IOException {
		accounts = new Gson().fromJson(Files.readString(Path.of(dataFile)),
				new TypeToken<List<Account>>() {}.getType());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
			}
			byte[] answer = new Gson().toJson(answer(exchange.getRequestURI().getPath(), form))
					.getBytes(UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized Map<String, Object> answer(String path, Map<String, String> form) {
		Map<String, Object> a = new HashMap<>();
		Account me = null, to = null;
		for (Account account : accounts) {
			if (account.token.equals(form.get("token"))) {
				me = account;
			}
			if (account.username.equals(form.get("username"))) {
				to = account;
			}
		}
		if (me == null) {
			return refuse(a, "Not logged in: unknown token");
		}
		a.put("success", true);
		String id = form.getOrDefault("orderId", "" + (orders.size() + 1001));
		switch (path) {
		case "/role/bindList":
			a.put("list", accounts);
			break;
		case "/role/transLogin":
			if (to == null || to.verify) {
				return refuse(a, "Not a role of yours: " + form.get("username"));
			}
			a.put("id", to.id);
			a.put("token", to.token);
			a.put("jwt", to.jwt);
			break;
		case "/role/bindParent":
			to = new Account();
			to.id = "" + (accounts.size() + 9001);
			to.username = "child" + to.id;
			to.role = "parent";
			to.childName = form.get("childName");
			to.verify = true;
			to.type = Integer.parseInt(form.get("type"));
			to.token = "pt-" + to.id;
			to.jwt = "jwt-" + to.id;
			accounts.add(to);
			break;
		case "/pay/aliOrder":
			orders.put(id, "created");
			a.put("id", id);
			a.put("order", "out_trade_no=" + form.get("tradeNo") + "&total_amount="
					+ form.get("price") + "&subject=" + form.get("subject") + "&id=" + id);
			break;
		case "/pay/wxOrder":
			orders.put(id, "created");
			a.put("code", "200");
			a.put("msg", Map.of("appid", "wx-clover", "partnerid", "clover", "prepayid", id,
					"noncestr", form.get("tradeNo"), "timestamp", "" + System.currentTimeMillis() / 1000,
					"package", "Sign=WXPay", "sign", "sign-" + id));
			break;
		case "/pay/aliNotify":
		case "/pay/wxNotify":
			if (!orders.containsKey(id)) {
				return refuse(a, "Unknown order: " + id);
			}
			orders.put(id, "FAIL".equals(form.get("code")) ? "failed" : "paid");
			break;
		default:
			return refuse(a, "Unknown call: " + path);
		}
		return a;
	}

	private static Map<String, Object> refuse(Map<String, Object> a, String msg) {
		a.put("success", false);
		a.put("msg", msg);
		return a;
	}
}
