/*
 * Sends each request to the back end as a JSON POST and turns the JSON reply into a response
 * object. Public methods build the body with body(), order() or address(), then either use call(),
 * which keeps only "code", or parse the reply fields themselves. post() adds the token, the shared
 * static session and, on credential instances, the login fields. A successful login() stores the
 * session that later calls of every instance send, and refills the app's address history.
 * Transport errors yield null, and a reply lacking a required field makes the parsing methods
 * return null too.
 */
package com.quanenor.lib.api.http;

import android.util.Log;

import com.quanenor.lib.api.http.response.ApiResult;
import com.quanenor.lib.api.http.response.VoucherAccountResponse;
import com.quanenor.lib.api.http.response.ConfigResponse;
import com.quanenor.lib.api.http.response.UpdateUserResponse;
import com.quanenor.lib.api.http.response.RemoveHistoryAddressResponse;
import com.quanenor.lib.api.http.response.PaymentStateResponse;
import com.quanenor.lib.api.http.response.AddCardResponse;
import com.quanenor.lib.api.http.response.CardListResponse;
import com.quanenor.lib.api.http.response.OrderResponse;
import com.quanenor.lib.api.http.response.PaymentResponse;
import com.quanenor.lib.api.http.response.DefaultCardResponse;
import com.quanenor.lib.api.http.response.GcmRegistrationResponse;
import com.quanenor.lib.api.http.response.ChargeResponse;
import com.quanenor.lib.api.http.response.PasswordResponse;
import com.quanenor.lib.api.http.response.RateResponse;
import com.quanenor.lib.api.http.response.RemoveCardResponse;
import com.quanenor.lib.api.http.type.Address;
import com.quanenor.lib.api.http.type.CardInfo;
import com.quanenor.lib.api.http.type.EspagoCharge;
import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.http.type.OrderData;
import com.quanenor.lib.api.http.type.Corporate;
import com.quanenor.lib.api.http.type.Payment;
import com.quanenor.lib.api.http.type.ServerMessage;
import com.quanenor.lib.api.http.type.SettingEntry;
import com.quanenor.lib.api.http.type.StringSetting;
import com.quanenor.lib.api.http.type.TextKey;
import com.quanenor.tma.application.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

/**
 * Client of the app's back end: each method POSTs a JSON object to base URL + its path and reads
 * a JSON object with "code" (-1 = success). Blocking; a transport failure returns null.
 * The credentials form authenticates with phone and password; the url/token form with the
 * session that the last login in this process received.
 */
public class ServerApi {
    /**
     * Shared by every instance; it is "" until login() succeeds, and post() sends it in each
     * request body.
     */
    private static String session = "";

    /**
     * Prefix of every request URL; post() appends the path with no separator, so this must end
     * with one, e.g. a base ending in "/" plus "cards/add".
     */
    private final String url;
    private final String token;
    private final Credentials credentials;
    private final String licence;

    /**
     * Takes the base URL and token from the App singleton; post() then adds credentials.login,
     * credentials.password and licence to every body.
     */
    public ServerApi(Credentials credentials, String licence) {
        this.url = App.getInstance().getApiUrl();
        this.token = App.getInstance().getApiToken();
        this.credentials = credentials;
        this.licence = licence;
    }

    /**
     * With no credentials, requests carry only the token and the shared session, so they rely on
     * an earlier login().
     */
    public ServerApi(String url, String token) {
        this.url = url;
        this.token = token;
        this.credentials = null;
        this.licence = null;
    }

    /**
     * Requires code, then on success session, serverTime, settings, stringSettings, corporates,
     * vehicleTypes and addresses; a missing one makes the method log and return null.
     */
    public ConfigResponse login(String deviceId) {
        JSONObject json = post("login", body("device", deviceId));
        if (json == null) {
            return null;
        }
        ConfigResponse r = new ConfigResponse();
        try {
            r.code = json.getInt("code");
            // A code that isSuccess rejects returns early with only code set, leaving the stored
            // session unchanged.
            if (!r.isSuccess()) {
                return r;
            }
            // Stored before the remaining fields are parsed, so a JSONException further on still
            // leaves this session in place for later calls.
            session = json.getString("session");
            r.serverTime = json.getLong("serverTime");
            r.settingEntries = settingEntries(json.getJSONArray("settings"));
            JSONArray a = json.getJSONArray("stringSettings");
            for (int i = 0; i < a.length(); i++) {
                StringSetting s = new StringSetting();
                s.key = a.getJSONObject(i).getString("key");
                s.value = a.getJSONObject(i).getString("value");
                r.stringSettings.add(s);
            }
            a = json.getJSONArray("corporates");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                Corporate l = new Corporate();
                l.id = o.getInt("id");
                l.city = o.getString("city");
                l.phone = o.getString("phone");
                l.latitude = o.getDouble("latitude");
                l.longitude = o.getDouble("longitude");
                l.taxiHost = o.getString("taxiHost");
                l.taxiPort = o.getInt("taxiPort");
                l.espagoUrl = o.getString("espagoUrl");
                l.espagoApp = o.getString("espagoUser");
                l.espagoKey = o.getString("espagoPassword");
                l.settingEntries = settingEntries(o.getJSONArray("settings"));
                r.corporates.add(l);
            }
            a = json.getJSONArray("vehicleTypes");
            for (int i = 0; i < a.length(); i++) {
                ServerMessage m = new ServerMessage();
                m.code = a.getJSONObject(i).getInt("code");
                m.text = a.getJSONObject(i).getString("text");
                r.vehicleTypes.add(m);
            }
            // The address history the back end keeps from the orders.
            a = json.getJSONArray("addresses");
            // Cleared before refilling, so the list ends up holding exactly this reply's
            // addresses, or only those before an entry that fails to parse.
            App.getInstance().getFavoriteAddresses().clear();
            for (int i = 0; i < a.length(); i++) {
                App.getInstance().addAddress(address(a.getJSONObject(i)));
            }
            return r;
        } catch (JSONException e) {
            Log.e("ServerApi", "login", e);
            return null;
        }
    }

    public PasswordResponse getPassword(String deviceId) {
        // Only the device id is added to post()'s standard fields; call() keeps just the code.
        return (PasswordResponse) call("password", body("device", deviceId), new PasswordResponse());
    }

    public GcmRegistrationResponse registerGcm(String registrationId, boolean forceRefresh) {
        return (GcmRegistrationResponse) call("gcm", body("registrationId", registrationId, "forceRefresh", forceRefresh),
                new GcmRegistrationResponse());
    }

    public UpdateUserResponse updateUser(String firstName, String lastName, String email) {
        return (UpdateUserResponse) call("profile", body("firstName", firstName, "lastName", lastName, "email", email),
                new UpdateUserResponse());
    }

    public RemoveHistoryAddressResponse removeHistoryAddress(Address address) {
        // The address goes in the same six-key form that address(JSONObject) reads back.
        return (RemoveHistoryAddressResponse) call("history/remove", body("address", address(address)), new RemoveHistoryAddressResponse());
    }

    public VoucherAccountResponse addRemoveVoucherAccount(int type, TextKey voucherAccount) {
        // Only voucherAccount.key is sent, together with type as given.
        return (VoucherAccountResponse) call("vouchers", body("type", type, "key", voucherAccount.key), new VoucherAccountResponse());
    }

    /**
     * Uses the same body as setOrderState, with the int under the key "type"; only the path
     * differs.
     */
    public OrderResponse addRemoveOrder(Order order, int type, Address from, Address to, Date pickupTime) {
        return (OrderResponse) call("orders", order(order, type, from, to, pickupTime), new OrderResponse());
    }

    public OrderResponse setOrderState(Order order, int state, Address from, Address to, Date pickupTime) {
        return (OrderResponse) call("orders/state", order(order, state, from, to, pickupTime), new OrderResponse());
    }

    public PaymentResponse getActivePayment() {
        // No success check: the payment is parsed whenever the reply has a "payment" object,
        // whatever the code.
        JSONObject json = post("payments/active", body());
        if (json == null) {
            return null;
        }
        PaymentResponse r = new PaymentResponse();
        try {
            r.code = json.getInt("code");
            JSONObject o = json.optJSONObject("payment");
            if (o != null) {
                r.payment = new Payment();
                r.payment.paymentId = o.getLong("id");
                r.payment.status = o.getInt("status");
                r.payment.amount = o.getDouble("amount");
                r.payment.paymentType = o.getInt("paymentType");
                r.payment.reference = o.getString("reference");
                r.payment.transactionId = o.getString("transactionId");
                // When a payment is present, its order with pickup and destination is required;
                // any missing field gives null.
                JSONObject d = o.getJSONObject("order");
                r.payment.order = new OrderData();
                r.payment.order.orderId = d.getLong("orderId");
                r.payment.order.pickup = address(d.getJSONObject("pickup"));
                r.payment.order.destination = address(d.getJSONObject("destination"));
                r.payment.order.customerName = d.getString("customerName");
                r.payment.order.customerPhone = d.getString("customerPhone");
            }
            return r;
        } catch (JSONException e) {
            Log.e("ServerApi", "getActivePayment", e);
            return null;
        }
    }

    public PaymentStateResponse setPaymentState(long paymentId, int state, String detail) {
        // paymentId, state and detail are sent as given; a null detail leaves its key out.
        return (PaymentStateResponse) call("payments/state", body("paymentId", paymentId, "state", state, "detail", detail),
                new PaymentStateResponse());
    }

    public DefaultCardResponse getEspagoClient(String reference) {
        JSONObject json = post("cards/default", body("reference", reference));
        if (json == null) {
            return null;
        }
        DefaultCardResponse r = new DefaultCardResponse();
        try {
            r.code = json.getInt("code");
            JSONObject o = json.optJSONObject("card");
            if (o != null) {
                r.info = card(o);
            }
            return r;
        } catch (JSONException e) {
            Log.e("ServerApi", "getEspagoClient", e);
            return null;
        }
    }

    public ChargeResponse espagoCharge(long paymentId, String cvvToken) {
        // The CVV token is sent with the payment id; the charge details are filled only when the
        // reply carries a "charge" object.
        JSONObject json = post("payments/charge", body("paymentId", paymentId, "cvvToken", cvvToken));
        if (json == null) {
            return null;
        }
        ChargeResponse r = new ChargeResponse();
        try {
            r.code = json.getInt("code");
            JSONObject o = json.optJSONObject("charge");
            if (o != null) {
                r.detail = new EspagoCharge();
                r.detail.success = o.getBoolean("success");
                r.detail.message = o.getString("message");
            }
            return r;
        } catch (JSONException e) {
            Log.e("ServerApi", "espagoCharge", e);
            return null;
        }
    }

    /**
     * Same request and result as getCards().
     */
    public CardListResponse getEspagoClients() {
        return getCards();
    }

    public CardListResponse getCards() {
        JSONObject json = post("cards", body());
        if (json == null) {
            return null;
        }
        CardListResponse r = new CardListResponse();
        try {
            r.code = json.getInt("code");
            // A missing "cards" array adds no card instead of failing.
            JSONArray a = json.optJSONArray("cards");
            for (int i = 0; a != null && i < a.length(); i++) {
                r.items.add(card(a.getJSONObject(i)));
            }
            return r;
        } catch (JSONException e) {
            Log.e("ServerApi", "getCards", e);
            return null;
        }
    }

    public RemoveCardResponse removeEspagoClient(String cardId) {
        return (RemoveCardResponse) call("cards/remove", body("cardId", cardId), new RemoveCardResponse());
    }

    public AddCardResponse addCard(String cardToken) {
        return (AddCardResponse) call("cards/add", body("cardToken", cardToken), new AddCardResponse());
    }

    public RateResponse addRate(int orderId, int corporateId, int ratingOne, int ratingTwo, int ratingThree,
                                    String comment) {
        return (RateResponse) call("rates", body("orderId", orderId, "corporateId", corporateId,
                "ratingOne", ratingOne, "ratingTwo", ratingTwo, "ratingThree", ratingThree, "comment", comment),
                new RateResponse());
    }

    /**
     * Fills only the code of the given object, which the caller casts back to its own type; a
     * missing or non-integer code becomes -2, a transport failure gives null.
     */
    private ApiResult call(String path, JSONObject body, ApiResult r) {
        JSONObject json = post(path, body);
        if (json == null) {
            return null;
        }
        r.code = json.optInt("code", -2);
        return r;
    }

    /**
     * Changes the caller's body by adding token, session and, when credentials are set, login,
     * password and licence, then writes it as UTF-8 and reads the whole reply.
     */
    private JSONObject post(String path, JSONObject body) {
        try {
            body.put("token", token);
            body.put("session", session);
            if (credentials != null) {
                body.put("login", credentials.login);
                body.put("password", credentials.password);
                body.put("licence", licence);
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
            try {
                // Waits up to 10 s to connect and 15 s for each read.
                c.setConnectTimeout(10000);
                c.setReadTimeout(15000);
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = c.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
                // HttpURLConnection throws here on an HTTP error status, so such replies reach the
                // catch and return null like network or JSON errors.
                InputStream in = c.getInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read() returns -1 at end of stream, which ends the loop; with a non-empty buffer
                // it never returns 0.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                in.close();
                return new JSONObject(data.toString("UTF-8"));
            } finally {
                // Runs on success and on any exception, releasing the connection before the catch
                // logs the path.
                c.disconnect();
            }
        } catch (Exception e) {
            Log.e("ServerApi", path, e);
            return null;
        }
    }

    /**
     * Arguments alternate key and value: ("a", 1, "b", 2) gives {"a":1,"b":2}. Each key must be a
     * String and the count even, or the cast or the indexing throws. Under org.json a null value
     * removes the key, so nulls are left out of the request.
     */
    private static JSONObject body(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // org.json throws for a null key or a NaN or infinite double; wrapping it as unchecked
            // spares callers a try block.
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    private static JSONObject order(Order order, int type, Address from, Address to, Date pickupTime) {
        // The order's corporateId goes under "serverId"; a null pickupTime or address leaves its
        // key out because body() drops null values.
        return body("orderId", order.orderId, "serverId", order.corporateId, "type", type,
                "from", address(from), "to", address(to), "pickupTime", pickupTime != null ? pickupTime.getTime() : null);
    }

    /**
     * Null maps to null so body() omits the key.
     */
    private static JSONObject address(Address a) {
        if (a == null) {
            return null;
        }
        return body("city", a.city, "street", a.street, "houseNumber", a.houseNumber, "postalCode", a.postalCode,
                "latitude", a.latitude, "longitude", a.longitude);
    }

    /**
     * All six keys are required; a missing one throws JSONException to the calling parser, which
     * then returns null.
     */
    private static Address address(JSONObject o) throws JSONException {
        Address a = new Address();
        a.city = o.getString("city");
        a.street = o.getString("street");
        a.houseNumber = o.getString("houseNumber");
        a.postalCode = o.getString("postalCode");
        a.latitude = o.getDouble("latitude");
        a.longitude = o.getDouble("longitude");
        return a;
    }

    /**
     * Every field is required; under org.json cvvNotRequired accepts a JSON boolean or the strings
     * "true" and "false".
     */
    private static CardInfo card(JSONObject o) throws JSONException {
        CardInfo c = new CardInfo();
        c.id = o.getString("id");
        c.clientId = o.getString("clientId");
        c.number = o.getString("number");
        c.lastDigits = o.getString("lastDigits");
        c.type = o.getString("type");
        c.cvvNotRequired = o.getBoolean("cvvNotRequired");
        return c;
    }

    /**
     * Returns a raw list of SettingEntry; each element needs string key and value.
     */
    private static ArrayList settingEntries(JSONArray a) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < a.length(); i++) {
            SettingEntry s = new SettingEntry();
            s.key = a.getJSONObject(i).getString("key");
            s.value = a.getJSONObject(i).getString("value");
            list.add(s);
        }
        return list;
    }
}
