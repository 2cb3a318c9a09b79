/*
 * Runs one HTTP server on the loopback address and keeps all its state in static fields. handle
 * routes each request by path to api, espago, voucher, qr or geocode, and turns any exception into
 * a 400 carrying the exception text. api accepts a request either by login and password or by a
 * session token from login, strips the credential fields, then switches on the method name. stop
 * clears accounts, sessions, orders, tokens, payments, rates and outdated licences, so after a
 * stop and start the server knows no one.
 */
package standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the servers the app talks to over HTTP, on the loopback address only:
 * - /api/...          the app's own back end (com.quanenor.lib.api.http.ServerApi: JSON in, JSON out);
 * - /espago/...       the Espago payment gateway (EspagoClient: card and CVV tokens; charges nothing);
 * - /voucher/...      the voucher-account service (com.quanenor.lib.api.model.VoucherApi) and QR images;
 * - /geocoder/v1/...  a Pelias-style geocoder (search by text, reverse by nearest point).
 * Corporates, addresses and voucher accounts come from stubs/standin/data.json; accounts, orders,
 * cards and payments live in memory. It is a billing stand-in: a charge answers unpaid unless a
 * test calls setPaid(). The password that a real back end sends by SMS is printed here.
 * Console: "payment PHONE AMOUNT" creates a pending payment (as the taxi's terminal would),
 * "accounts" lists the accounts, "end PHONE" ends the account's session (its requests answer 100 until
 * it signs in again), "outdated LICENCE" refuses that licence as an app version that must be
 * updated (0), "block KEY" blocks a voucher account, "quit" stops.
 */
public class BackendServer {
	public static final int PORT = 8480;

	static final int OK = -1, APP_OUTDATED = 0, BAD_REQUEST = 1, WRONG_PASSWORD = 2, UNPAID = 4, SESSION_ENDED = 100,
			UNKNOWN_PHONE = 102;

	static class Account {
		String phone, password = "", clientId, firstName = "", lastName = "", email = "";
		final List<String> gcmIds = new ArrayList<>();
		final List<JSONObject> history = new ArrayList<>();
		final List<String> vouchers = new ArrayList<>();
		final List<JSONObject> cards = new ArrayList<>();
	}

	static HttpServer server;
	static JSONObject data;
	static String base;
	static final SecureRandom random = new SecureRandom();
	static final Map<String, Account> accounts = new HashMap<>();
	static final Map<String, Account> sessions = new HashMap<>();
	static final Map<String, JSONObject> orders = new LinkedHashMap<>();
	static final Map<String, JSONObject> cardTokens = new HashMap<>();
	static final Map<String, JSONObject> cvvTokens = new HashMap<>();
	static final Map<Long, JSONObject> payments = new LinkedHashMap<>();
	static final List<JSONObject> rates = new ArrayList<>();
	static final List<String> outdated = new ArrayList<>();
	static long nextId = 1;

	public static synchronized void start(int port) throws IOException {
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("standin.data",
					"stubs/standin/data.json"))), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port + "/";
		server.createContext("/", BackendServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		server.stop(0);
		server = null;
		accounts.clear();
		sessions.clear();
		orders.clear();
		cardTokens.clear();
		cvvTokens.clear();
		payments.clear();
		rates.clear();
		outdated.clear();
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("Back-end stand-in on " + base + " (commands: payment PHONE AMOUNT, accounts, end PHONE, outdated LICENCE, block KEY, quit)");
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = console.readLine()) != null; ) {
			String[] w = line.trim().split("\\s+");
			try {
				if (w[0].equals("payment") && w.length == 3) {
					long id = createPayment(w[1], Double.parseDouble(w[2]));
					System.out.println(id < 0 ? "no account " + w[1] : "payment " + id + " pending for " + w[1]);
				} else if (w[0].equals("accounts")) {
					synchronized (BackendServer.class) {
						for (Account a : accounts.values()) {
							System.out.println(a.phone + " " + a.firstName + " " + a.lastName + " " + a.email + " cards " + a.cards.size()
									+ " vouchers " + a.vouchers);
						}
					}
				} else if (w[0].equals("end") && w.length == 2) {
					System.out.println(endSession(w[1]) ? "session of " + w[1] + " ended" : "no account " + w[1]);
				} else if (w[0].equals("outdated") && w.length == 2) {
					synchronized (BackendServer.class) {
						outdated.add(w[1]);
					}
					System.out.println("licence " + w[1] + " must be updated");
				} else if (w[0].equals("block") && w.length == 2) {
					System.out.println(block(w[1]) ? "blocked " + w[1] : "no voucher " + w[1]);
				} else if (w[0].equals("quit")) {
					break;
				} else if (!w[0].isEmpty()) {
					System.out.println("commands: payment PHONE AMOUNT, accounts, end PHONE, outdated LICENCE, block KEY, quit");
				}
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		stop();
	}

	/** The code the last password request sent to this phone (what the SMS would carry). */
	public static synchronized String passwordSentTo(String phone) {
		Account a = accounts.get(phone);
		return a != null ? a.password : null;
	}

	/** Ends the account's session and its password; false if there is no such account. */
	public static synchronized boolean endSession(String phone) {
		Account a = accounts.get(phone);
		if (a == null) {
			return false;
		}
		sessions.values().remove(a);
		a.password = "";
		return true;
	}

	/** For tests only: the gateway reports this payment as paid. */
	public static synchronized void setPaid(long paymentId) throws JSONException {
		payments.get(paymentId).put("paid", true);
	}

	/** The voucher service answers this account as blocked (valid in no corporate); false if there is none. */
	public static synchronized boolean block(String key) throws JSONException {
		JSONObject v = findVoucher(key);
		if (v != null) {
			v.put("blocked", true);
		}
		return v != null;
	}

	/** Creates a pending payment for the account with this phone; -1 if there is none. */
	public static synchronized long createPayment(String phone, double amount) throws JSONException {
		Account a = accounts.get(phone);
		if (a == null) {
			return -1;
		}
		JSONObject pickup = null, destination = null;
		long orderId = 0;
		for (JSONObject o : orders.values()) {
			if (o.optString("phone").equals(phone) && o.has("from")) {
				orderId = o.optLong("orderId");
				pickup = o.optJSONObject("from");
				destination = o.optJSONObject("to");
			}
		}
		JSONObject city = data.optJSONArray("corporates").optJSONObject(0);
		if (pickup == null) {
			pickup = address(city.optString("city"), "", "", "", city.optDouble("latitude"), city.optDouble("longitude"));
		}
		if (destination == null) {
			destination = address("", "", "", "", 0, 0);
		}
		long id = nextId++;
		payments.put(id, json("id", id, "phone", phone, "status", 1, "amount", amount, "paymentType", 1,
				"reference", a.clientId, "transactionId", "tr_" + id, "paid", false, "cancelled", false,
				"order", json("orderId", orderId, "pickup", pickup, "destination", destination,
						"customerName", (a.firstName + " " + a.lastName).trim(), "customerPhone", a.phone)));
		return id;
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/api/")) {
				JSONObject in = new JSONObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
				send(ex, 200, "application/json", api(path.substring(5), in).toString());
			} else if (path.equals("/espago/tokens") || path.equals("/espago/cvv")) {
				espago(ex, path.substring(8));
			} else if (path.equals("/voucher/verify")) {
				send(ex, 200, "application/json", voucher(query(ex)).toString());
			} else if (path.equals("/voucher/qr")) {
				qr(ex, first(query(ex), "key"));
			} else if (path.equals("/geocoder/v1/search") || path.equals("/geocoder/v1/reverse")) {
				send(ex, 200, "application/json", geocode(path.endsWith("search"), query(ex)).toString());
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 400, "text/plain", String.valueOf(e));
		}
	}

	/** The registration ids the app sent for this phone's account (null: no such account). */
	public static synchronized List<String> gcmIdsOf(String phone) {
		Account a = accounts.get(phone);
		return a != null ? new ArrayList<>(a.gcmIds) : null;
	}

	/** The rates received so far, each with the rating account's phone. */
	public static synchronized List<JSONObject> rates() {
		return new ArrayList<>(rates);
	}

	// ---- back end ------------------------------------------------------------------------------

	static synchronized JSONObject api(String method, JSONObject in) throws JSONException {
		Account user;
		if (in.has("login")) {
			if (outdated.contains(in.optString("licence"))) {
				return code(APP_OUTDATED);
			}
			String phone = in.optString("login");
			if (method.equals("password")) {
				if (!phone.matches("\\+?\\d{6,15}")) {
					return code(BAD_REQUEST);
				}
				user = accounts.get(phone);
				if (user == null) {
					user = new Account();
					user.phone = phone;
					user.clientId = "cli_" + token(8);
					accounts.put(phone, user);
				}
				// %06d pads to six digits, so a draw of 4207 becomes 004207. Each request replaces
				// the code, and endSession blanks it, which makes the login path answer 100.
				user.password = String.format("%06d", random.nextInt(1000000));
				System.out.println("SMS to " + phone + ": your code is " + user.password);
				return code(OK);
			}
			user = accounts.get(phone);
			if (user == null) {
				return code(UNKNOWN_PHONE);
			}
			if (user.password.isEmpty()) {
				return code(SESSION_ENDED);
			}
			if (!user.password.equals(in.optString("password"))) {
				return code(WRONG_PASSWORD);
			}
		} else {
			user = sessions.get(in.optString("session"));
			if (user == null) {
				return code(SESSION_ENDED);
			}
		}
		for (String k : new String[] {"login", "password", "licence", "token", "session"}) {
			in.remove(k);
		}
		switch (method) {
			case "login":
				return login(user);
			case "gcm":
				if (in.optBoolean("forceRefresh")) {
					user.gcmIds.clear();
				}
				if (!user.gcmIds.contains(in.getString("registrationId"))) {
					user.gcmIds.add(in.getString("registrationId"));
				}
				return code(OK);
			case "profile":
				user.firstName = in.optString("firstName");
				user.lastName = in.optString("lastName");
				user.email = in.optString("email");
				return code(OK);
			case "history/remove":
				user.history.removeIf(a -> sameAddress(a, in.optJSONObject("address")));
				return code(OK);
			case "vouchers":
				return vouchers(user, in.getInt("type"), in.getString("key"));
			case "orders":
			case "orders/state":
				return order(user, method.equals("orders"), in);
			case "payments/active":
				for (JSONObject p : payments.values()) {
					if (p.getString("phone").equals(user.phone) && !p.getBoolean("paid") && !p.getBoolean("cancelled")) {
						return code(OK).put("payment", p);
					}
				}
				return code(OK);
			case "payments/state":
				return paymentState(user, in.getLong("paymentId"), in.getInt("state"));
			case "payments/charge":
				return charge(user, in.getLong("paymentId"), in.optString("cvvToken", null));
			case "cards/default":
				if (!user.clientId.equals(in.optString("reference"))) {
					return code(BAD_REQUEST);
				}
				return user.cards.isEmpty() ? code(OK) : code(OK).put("card", user.cards.get(0));
			case "cards":
				return code(OK).put("cards", new JSONArray(user.cards));
			case "cards/add":
				return addCard(user, in.getString("cardToken"));
			case "cards/remove":
				return user.cards.removeIf(c -> c.optString("id").equals(in.optString("cardId"))) ? code(OK)
						: code(BAD_REQUEST);
			case "rates":
				for (String r : new String[] {"ratingOne", "ratingTwo", "ratingThree"}) {
					if (in.getInt(r) < 1 || in.getInt(r) > 5) {
						return code(BAD_REQUEST);
					}
				}
				rates.add(in.put("phone", user.phone));
				System.out.println("rating from " + user.phone + " for order " + in.opt("orderId") + ": " + in.getInt("ratingOne")
						+ "/" + in.getInt("ratingTwo") + "/" + in.getInt("ratingThree") + " " + JSONObject.quote(in.optString("comment")));
				return code(OK);
			default:
				return code(BAD_REQUEST);
		}
	}

	static JSONObject login(Account user) throws JSONException {
		// Drops the account's earlier session token, so only the session from the latest login is
		// accepted.
		sessions.values().remove(user);
		String session = token(16);
		sessions.put(session, user);
		JSONArray corporates = new JSONArray();
		JSONArray list = data.getJSONArray("corporates");
		for (int i = 0; i < list.length(); i++) {
			JSONObject c = list.getJSONObject(i);
			corporates.put(json("id", c.getInt("id"), "city", c.getString("city"), "phone", c.getString("phone"),
					"latitude", c.getDouble("latitude"), "longitude", c.getDouble("longitude"),
					"taxiHost", c.getString("taxiHost"), "taxiPort", c.getInt("taxiPort"), "espagoUrl", base + "espago/",
					"espagoUser", c.getString("espagoUser"), "espagoPassword", c.getString("espagoPassword"),
					"settings", entries(c.getJSONObject("settings"))));
		}
		JSONObject strings = json("mapzen_base_url", base + "geocoder/v1/", "mapzen_search_key", "standin-search-key",
				"map_tiles_source_url", base + "tiles/");
		return code(OK).put("session", session).put("serverTime", System.currentTimeMillis())
				.put("settings", entries(data.getJSONObject("settings"))).put("stringSettings", entries(strings))
				.put("corporates", corporates).put("vehicleTypes", data.getJSONArray("vehicleTypes"))
				.put("addresses", new JSONArray(user.history));
	}

	static JSONObject vouchers(Account user, int type, String key) throws JSONException {
		if (type == 1) {
			if (findVoucher(key) == null) {
				return code(BAD_REQUEST);
			}
			if (!user.vouchers.contains(key)) {
				user.vouchers.add(key);
			}
			return code(OK);
		}
		if (type == 2) {
			user.vouchers.remove(key);
			return code(OK);
		}
		return code(BAD_REQUEST);
	}

	/** "orders": 1 add, 2 remove; "orders/state": 1 registered, 2 cancelled. */
	static JSONObject order(Account user, boolean addRemove, JSONObject in) throws JSONException {
		String key = in.getLong("serverId") + "/" + in.getLong("orderId");
		int type = in.getInt("type");
		if (type == 1) {
			orders.put(key, in.put("phone", user.phone).put("state", "registered"));
			for (String place : new String[] {"from", "to"}) {
				JSONObject a = in.optJSONObject(place);
				if (a != null && !a.optString("street").isEmpty()
						&& user.history.stream().noneMatch(h -> sameAddress(h, a))) {
					user.history.add(a);
				}
			}
			return code(OK);
		}
		JSONObject order = orders.get(key);
		if (type != 2 || order == null || !order.getString("phone").equals(user.phone)) {
			return code(BAD_REQUEST);
		}
		if (addRemove) {
			orders.remove(key);
		} else {
			order.put("state", "cancelled");
		}
		return code(OK);
	}

	/** 2 the user goes on to pay, 6 the user cancels the payment. */
	static JSONObject paymentState(Account user, long paymentId, int state) throws JSONException {
		JSONObject p = payments.get(paymentId);
		if (p == null || !p.getString("phone").equals(user.phone) || (state != 2 && state != 6)) {
			return code(BAD_REQUEST);
		}
		p.put("paymentType", state);
		if (state == 2) {
			p.put("status", 2);
		} else {
			p.put("cancelled", true);
		}
		return code(OK);
	}

	static JSONObject charge(Account user, long paymentId, String cvvToken) throws JSONException {
		JSONObject p = payments.get(paymentId);
		if (p == null || !p.getString("phone").equals(user.phone) || p.getBoolean("cancelled") || user.cards.isEmpty()) {
			return code(BAD_REQUEST);
		}
		if (!user.cards.get(0).getBoolean("cvvNotRequired") && (cvvToken == null || cvvTokens.remove(cvvToken) == null)) {
			return code(UNPAID).put("charge", json("success", false, "message", "Niepoprawny kod CVV."));
		}
		if (!p.getBoolean("paid")) {
			return code(UNPAID).put("charge", json("success", false, "message", "Płatność nie została zrealizowana."));
		}
		return code(OK).put("charge", json("success", true, "message", ""));
	}

	static JSONObject addCard(Account user, String tokenId) throws JSONException {
		JSONObject token = cardTokens.remove(tokenId);
		if (token == null) {
			return code(BAD_REQUEST);
		}
		JSONObject card = token.getJSONObject("card");
		String last4 = card.getString("last4");
		user.cards.add(json("id", "card_" + nextId++, "clientId", user.clientId, "number", "**** **** **** " + last4,
				"lastDigits", last4, "type", card.getString("company"), "cvvNotRequired", false));
		return code(OK);
	}

	// ---- payment gateway -----------------------------------------------------------------------

	static synchronized void espago(HttpExchange ex, String what) throws IOException, JSONException {
		if (!authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
			send(ex, 401, "application/json", json("error", "unauthorized").toString());
			return;
		}
		Map<String, List<String>> form = parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
		long now = System.currentTimeMillis() / 1000;
		if (what.equals("cvv")) {
			if (!first(form, "verification_value").matches("\\d{3}")) {
				send(ex, 422, "application/json", json("error", "invalid verification_value").toString());
				return;
			}
			JSONObject token = json("id", "cv_" + token(8), "valid_to", now + 600, "created_at", now, "used", false);
			cvvTokens.put(token.getString("id"), token);
			send(ex, 200, "application/json", token.toString());
			return;
		}
		String number = first(form, "card[number]");
		String month = first(form, "card[month]"), year = first(form, "card[year]");
		if (!number.matches("\\d{12,19}") || !month.matches("\\d{1,2}") || !year.matches("\\d{2}|\\d{4}")
				|| !first(form, "card[verification_value]").matches("\\d{3}")) {
			send(ex, 422, "application/json", json("error", "invalid card").toString());
			return;
		}
		// A number starting with 4 gives VI, one starting 51–55 or 22–27 gives MC, and anything
		// else gives MD.
		String company = number.startsWith("4") ? "VI" : number.matches("5[1-5].*|2[2-7].*") ? "MC" : "MD";
		JSONObject token = json("id", "cc_" + token(8), "created_at", now, "used", false,
				"card", json("company", company, "last4", number.substring(number.length() - 4),
						"year", (year.length() == 2 ? 2000 : 0) + Integer.parseInt(year), "month", Integer.parseInt(month),
						"first_name", first(form, "card[first_name]"), "last_name", first(form, "card[last_name]"),
						"created_at", now, "authorized", JSONObject.NULL));
		cardTokens.put(token.getString("id"), token);
		send(ex, 200, "application/json", token.toString());
	}

	static boolean authorized(String header) throws JSONException {
		if (header == null || !header.startsWith("Basic ")) {
			return false;
		}
		String pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
		JSONObject espago = data.getJSONObject("espago");
		if (pair.equals(espago.getString("app") + ":" + espago.getString("key"))) {
			return true;
		}
		JSONArray list = data.getJSONArray("corporates");
		for (int i = 0; i < list.length(); i++) {
			JSONObject c = list.getJSONObject(i);
			if (pair.equals(c.getString("espagoUser") + ":" + c.getString("espagoPassword"))) {
				return true;
			}
		}
		return false;
	}

	// ---- voucher service -----------------------------------------------------------------------

	/** Code -1 (answered); per corporate, status -1 valid there, 3 not valid there or blocked, 2 unknown key. */
	static JSONObject voucher(Map<String, List<String>> query) throws JSONException {
		String key = first(query, "key");
		JSONObject v = findVoucher(key);
		JSONArray accounts = new JSONArray();
		for (String corporate : query.getOrDefault("corporate", new ArrayList<>())) {
			// Status 2 means an unknown key. A known key starts at 3 and becomes -1 only when one
			// of its corporate ids matches; a blocked key has none. For example, a key valid in
			// corporate 1, asked about corporates 1 and 2, answers -1 and 3.
			int status = 2;
			if (v != null) {
				status = 3;
				JSONArray valid = v.optBoolean("blocked") ? new JSONArray() : v.getJSONArray("corporates");
				for (int i = 0; i < valid.length(); i++) {
					if (String.valueOf(valid.getInt(i)).equals(corporate)) {
						status = -1;
					}
				}
			}
			accounts.put(json("status", status, "company", v != null ? v.getString("company") : "",
					"job", v != null ? v.getString("job") : "", "key", key, "limit", v != null ? v.getDouble("limit") : 0,
					"corporate", Long.parseLong(corporate), "qr", base + "voucher/qr?key=" + key));
		}
		return code(OK).put("accounts", accounts);
	}

	static JSONObject findVoucher(String key) throws JSONException {
		JSONArray list = data.getJSONArray("vouchers");
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("key").equals(key)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	static void qr(HttpExchange ex, String key) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(key, BarcodeFormat.QR_CODE, 256, 256);
		BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < m.getWidth(); x++) {
			for (int y = 0; y < m.getHeight(); y++) {
				image.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.size());
		try (OutputStream out = ex.getResponseBody()) {
			out.write(png.toByteArray());
		}
	}

	// ---- geocoder ------------------------------------------------------------------------------

	/** Search: every word of text in the address, nearest to the focus first. Reverse: nearest first. */
	static JSONObject geocode(boolean search, Map<String, List<String>> query) throws JSONException {
		String lat = first(query, search ? "focus.point.lat" : "point.lat");
		String lon = first(query, search ? "focus.point.lon" : "point.lon");
		String size = first(query, "size");
		String[] words = first(query, "text").toLowerCase().split("[\\s,]+");
		List<JSONObject> found = new ArrayList<>();
		JSONArray list = data.getJSONArray("addresses");
		for (int i = 0; i < list.length(); i++) {
			JSONObject a = list.getJSONObject(i);
			String text = (a.getString("street") + " " + a.getString("housenumber") + " " + a.getString("name") + " "
					+ a.getString("locality") + " " + a.getString("postalcode")).toLowerCase();
			boolean match = true;
			for (String w : words) {
				// In reverse mode the words are ignored, so every address matches and only the
				// distance sort and the size limit apply.
				match &= !search || text.contains(w);
			}
			if (match) {
				found.add(a);
			}
		}
		if (!lat.isEmpty() && !lon.isEmpty()) {
			double la = Double.parseDouble(lat), lo = Double.parseDouble(lon);
			found.sort(Comparator.comparingDouble(a -> distanceKm(la, lo, a.optDouble("lat"), a.optDouble("lon"))));
		}
		JSONArray features = new JSONArray();
		for (JSONObject a : found.subList(0, Math.min(found.size(), size.isEmpty() ? 10 : Integer.parseInt(size)))) {
			String name = a.getString("name").isEmpty() ? a.getString("street") + " " + a.getString("housenumber")
					: a.getString("name");
			features.put(json("type", "Feature",
					"geometry", json("type", "Point", "coordinates", new JSONArray().put(a.getDouble("lon")).put(a.getDouble("lat"))),
					"properties", json("name", name, "street", a.getString("street"), "housenumber", a.getString("housenumber"),
							"locality", a.getString("locality"), "postalcode", a.getString("postalcode"),
							"label", name + ", " + a.getString("locality"))));
		}
		return json("type", "FeatureCollection", "features", features);
	}

	static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	// ---- helpers -------------------------------------------------------------------------------

	static JSONObject code(int code) throws JSONException {
		return new JSONObject().put("code", code);
	}

	static JSONObject json(Object... keysAndValues) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}

	static JSONObject address(String city, String street, String houseNumber, String postalCode, double lat, double lon)
			throws JSONException {
		return json("city", city, "street", street, "houseNumber", houseNumber, "postalCode", postalCode,
				"latitude", lat, "longitude", lon);
	}

	static boolean sameAddress(JSONObject a, JSONObject b) {
		return b != null && a.optString("street").equals(b.optString("street"))
				&& a.optString("houseNumber").equals(b.optString("houseNumber")) && a.optString("city").equals(b.optString("city"));
	}

	static JSONArray entries(JSONObject map) throws JSONException {
		JSONArray a = new JSONArray();
		for (Iterator<String> i = map.keys(); i.hasNext(); ) {
			String k = i.next();
			a.put(json("key", k, "value", map.getString(k)));
		}
		return a;
	}

	static String token(int bytes) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < bytes; i++) {
			s.append(String.format("%02x", random.nextInt(256)));
		}
		return s.toString();
	}

	static Map<String, List<String>> query(HttpExchange ex) {
		return parse(ex.getRequestURI().getRawQuery());
	}

	static Map<String, List<String>> parse(String form) {
		Map<String, List<String>> m = new HashMap<>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
			}
		}
		return m;
	}

	static String first(Map<String, List<String>> m, String key) {
		List<String> v = m.get(key);
		return v == null || v.isEmpty() ? "" : v.get(0);
	}

	static byte[] readAll(InputStream in) throws IOException {
		try (InputStream i = in) {
			return i.readAllBytes();
		}
	}

	static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}
}
