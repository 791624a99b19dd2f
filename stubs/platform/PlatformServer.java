package platform;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the school platform's HTTP API: accounts, roles and orders in memory, seeded from
 * a JSON file of accounts (stubs/platform.json), answering form posts with JSON on 127.0.0.1
 * (port 0: any free port).
 * A role is an account; the accounts of one person are bound with each other.
 */
public class PlatformServer {
	static class Account {
		String id, person, username, role, schoolName, childName, token, jwt;
		boolean verify;
		int type;
	}

	private final List<Account> accounts;
	private final Map<String, String> orders = new HashMap<>();
	private final HttpServer server;

	public PlatformServer(String dataFile, int port) throws IOException {
		accounts = new Gson().fromJson(Files.readString(Paths.get(dataFile)),
				new TypeToken<List<Account>>() {}.getType());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The state of an order: created, or the notify's outcome. */
	public synchronized String orderState(String id) {
		return orders.get(id);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		byte[] answer = new Gson().toJson(answer(exchange.getRequestURI().getPath(), form))
				.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private synchronized Map<String, Object> answer(String path, Map<String, String> form) {
		Account me = find("token", form.get("token"), null);
		if (me == null) {
			return refuse("Not logged in: unknown token");
		}
		Map<String, Object> a = new HashMap<>();
		a.put("success", true);
		String id = "" + (orders.size() + 1001);
		switch (path) {
		case "/role/bindList":
			List<Account> list = new ArrayList<>();
			for (Account account : accounts) {
				if (account.person.equals(me.person)) {
					list.add(account);
				}
			}
			a.put("list", list);
			return a;
		case "/role/transLogin":
			Account to = find("username", form.get("username"), me.person);
			if (to == null || to.verify) {
				return refuse("No such role of yours: " + form.get("username"));
			}
			a.put("id", to.id);
			a.put("token", to.token);
			a.put("jwt", to.jwt);
			return a;
		case "/role/bindParent":
			Account added = new Account();
			added.id = "" + (accounts.size() + 9001);
			added.person = me.person;
			added.username = me.person + "." + added.id;
			added.role = "parent";
			added.childName = form.get("childName");
			added.verify = true;
			added.type = Integer.parseInt(form.get("type"));
			added.token = "pt-" + added.id;
			added.jwt = "jwt-" + added.id;
			accounts.add(added);
			return a;
		case "/pay/aliOrder":
			orders.put(id, "created");
			a.put("id", id);
			a.put("order", "out_trade_no=" + form.get("tradeNo") + "&total_amount="
					+ form.get("price") + "&subject=" + form.get("subject") + "&order_id=" + id);
			return a;
		case "/pay/wxOrder":
			id = "wx" + id;
			orders.put(id, "created");
			Map<String, Object> msg = new HashMap<>();
			msg.put("appid", "wx-clover");
			msg.put("partnerid", "clover");
			msg.put("prepayid", id);
			msg.put("noncestr", form.get("tradeNo"));
			msg.put("timestamp", "" + System.currentTimeMillis() / 1000);
			msg.put("package", "Sign=WXPay");
			msg.put("sign", Integer.toHexString((id + form.get("price")).hashCode()));
			a.put("code", "200");
			a.put("msg", msg);
			return a;
		case "/pay/aliNotify":
		case "/pay/wxNotify":
			id = form.get("orderId");
			if (!orders.containsKey(id)) {
				return refuse("Unknown order: " + id);
			}
			String state = "FAIL".equals(form.get("code")) ? "failed" : "paid";
			orders.put(id, state);
			System.out.println("platform: order " + id + " " + state);
			return a;
		}
		return refuse("Unknown call: " + path);
	}

	private Account find(String key, String value, String person) {
		for (Account account : accounts) {
			String field = key.equals("token") ? account.token : account.username;
			if (field.equals(value) && (person == null || person.equals(account.person))) {
				return account;
			}
		}
		return null;
	}

	private Map<String, Object> refuse(String msg) {
		Map<String, Object> a = new HashMap<>();
		a.put("success", false);
		a.put("msg", msg);
		return a;
	}
}
