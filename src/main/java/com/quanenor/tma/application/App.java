package com.quanenor.tma.application;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.quanenor.lib.api.http.Credentials;
import com.quanenor.lib.api.http.response.ConfigResponse;
import com.quanenor.lib.api.http.type.Address;
import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.http.type.Corporate;
import com.quanenor.lib.api.http.type.TextKey;
import com.quanenor.lib.api.taxiserver.connection.ServerAddress;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.ui.activity.LoginActivity;
import com.quanenor.tma.ui.activity.StartActivity;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.util.AppUtils;
import com.quanenor.tma.util.DateHelper;
import com.quanenor.tma.util.GcmHelper;
import com.quanenor.tma.util.LatLng;
import com.quanenor.tma.warszawasimtaxi.R;

import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The application: settings, session, corporates and caches shared by the screens.
 */
public class App extends Application {
    /**
     * This is set in onCreate before super.onCreate, so code that runs during startup already
     * finds it. It is null before the Application exists.
     */
    private static App instance;

    private SharedPreferences preferences;
    private Credentials credentials;
    /**
     * The login configuration; its built-in defaults until login, and again after logout or a
     * process restart, so screens created before ensureSession runs still find a value.
     */
    private ConfigResponse config = new ConfigResponse();
    private Corporate currentCorporate = new Corporate();
    private final HashMap<Order, TaxiOrder> taxiOrders = new HashMap<Order, TaxiOrder>();
    private final HashMap<Order, TaxiOrder> pendingOrders = new HashMap<Order, TaxiOrder>();
    private final ArrayList<Address> favoriteAddresses = new ArrayList<Address>();
    private final ArrayList<TextKey> sessionFavorites = new ArrayList<TextKey>();
    private Typeface normalFont;
    private Typeface boldFont;
    private Tracker tracker;
    private MessageDialog actualizationDialog;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        preferences = getSharedPreferences("app", MODE_PRIVATE);
        credentials = new Credentials();
        credentials.login = preferences.getString("login", "");
        credentials.password = preferences.getString("password", "");
        // phone always mirrors login, and saveCredentials keeps the same rule.
        credentials.phone = credentials.login;
        // saved is true whenever a login key is stored, even an empty one.
        credentials.saved = preferences.contains("login");
    }

    // Session

    public Credentials getCredentials() {
        return credentials;
    }

    public void saveCredentials(Credentials credentials) {
        // apply writes in the background. The in-memory credentials are replaced at once, so
        // readers see the new values before the disk does.
        preferences.edit().putString("login", credentials.login).putString("password", credentials.password).apply();
        credentials.phone = credentials.login;
        credentials.saved = true;
        this.credentials = credentials;
    }

    public void clearCredentials() {
        preferences.edit().remove("login").remove("password").apply();
        // The object is replaced rather than cleared field by field, so no flag from the old
        // session, such as loggedIn, survives.
        credentials = new Credentials();
    }

    /**
     * Starts the session with the configuration the server sent; the first corporate is current
     * until a pickup point picks the nearest one.
     */
    public void login(ConfigResponse config) {
        this.config = config;
        // An empty corporate list gives a blank Corporate, so the current-corporate getters never
        // meet null. The cast is needed because corporates is a raw ArrayList.
        currentCorporate = config.corporates.isEmpty() ? new Corporate() : (Corporate) config.corporates.get(0);
        credentials.loggedIn = true;
        // Mode 3 lets the user choose on SelectActivity, so the saved choice stays.
        if (config.getAppMode() != 3) {
            setMode(config.getAppMode());
        }
        // serverTime is in epoch milliseconds.
        DateHelper.setServerTime(new Date(config.serverTime));
        new GcmHelper(this).checkRegistration();
    }

    /**
     * Ends the session, forgets the user's data and opens the login screen.
     */
    public void logout() {
        // Config and corporate are reset to defaults, not null, so screens still open while login
        // starts find values.
        config = new ConfigResponse();
        currentCorporate = new Corporate();
        clearCredentials();
        taxiOrders.clear();
        pendingOrders.clear();
        favoriteAddresses.clear();
        sessionFavorites.clear();
        // Only the profile and card keys are removed. device_id, the gcm keys and mode are kept
        // across logout.
        preferences.edit().remove("session_username").remove("session_email").remove("session_phone")
                .remove("selected_card_id").remove("last_espago_client_id").apply();
        // NEW_TASK is needed to start an activity from the Application context. CLEAR_TASK drops
        // the old back stack, so Back cannot return to a logged-in screen.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * After a process restart nobody is logged in: the start screen logs in again with the saved
     * credentials.
     */
    public void ensureSession() {
        if (!credentials.isLoggedIn()) {
            // The same flags apply: this is started from the Application context, and the stale
            // back stack is dropped.
            startActivity(new Intent(this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    /**
     * A random id made on first use and kept. Not named getDeviceId: Context has an int
     * getDeviceId() since API 34.
     */
    public String getDeviceUuid() {
        String deviceId = preferences.getString("device_id", "");
        // An empty value means no id has been made yet. The first call stores one, and later calls
        // return that same value until the app data is cleared.
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    /**
     * No server answer carries a session key, so there is none and it is never verified.
     */
    public String getSessionKey() {
        return "";
    }

    public boolean isSessionVerified() {
        return false;
    }

    // The profile, kept under session_username (first name), session_email (last name) and
    // session_phone (e-mail address).

    public String getUserFirstName() {
        return preferences.getString("session_username", "");
    }

    public void setUserFirstName(String value) {
        preferences.edit().putString("session_username", value).apply();
    }

    public String getUserLastName() {
        return preferences.getString("session_email", "");
    }

    public void setUserLastName(String value) {
        preferences.edit().putString("session_email", value).apply();
    }

    public String getUserEmail() {
        return preferences.getString("session_phone", "");
    }

    public void setUserEmail(String value) {
        preferences.edit().putString("session_phone", value).apply();
    }

    /**
     * The login configuration; the geocoder reads its search settings from it.
     */
    public ConfigResponse getConfig() {
        return config;
    }

    /**
     * The base URL of the map tiles.
     */
    public String getMapTilesSourceUrl() {
        return config.getMapTilesSourceUrl();
    }

    // Corporates

    public ArrayList getCorporates() {
        return config.corporates;
    }

    private Corporate findCorporate(long id) {
        // This is a linear scan. The first corporate with a matching id wins, and an unmatched id
        // gives null.
        for (Object o : getCorporates()) {
            if (((Corporate) o).id == id) {
                return (Corporate) o;
            }
        }
        return null;
    }

    public void setNearestCorporate(LatLng point) {
        // The strict < keeps the earlier corporate on a tie. With no corporates, the current one
        // is left unchanged.
        int best = Integer.MAX_VALUE;
        for (Object o : getCorporates()) {
            Corporate corporate = (Corporate) o;
            int distance = AppUtils.distanceMeters(point.latitude, point.longitude, corporate.latitude, corporate.longitude);
            if (distance < best) {
                best = distance;
                currentCorporate = corporate;
            }
        }
    }

    public long getCurrentCorporateId() {
        return currentCorporate.id;
    }

    public String getCurrentCorporatePhone() {
        return currentCorporate.phone;
    }

    public GeoPoint getCurrentCorporateGeoPoint() {
        return new GeoPoint(currentCorporate.latitude, currentCorporate.longitude);
    }

    public LatLng getCurrentCorporateLocation() {
        return new LatLng(currentCorporate.latitude, currentCorporate.longitude);
    }

    public String getCorporateName(long id) {
        Corporate corporate = findCorporate(id);
        // The city field serves as the name here, and an unknown id gives null.
        return corporate != null ? corporate.city : null;
    }

    /**
     * The taxi server of the corporate, or null for an unknown corporate.
     */
    public ServerAddress getCorporateAddress(long id) {
        return address(findCorporate(id));
    }

    public ServerAddress getCurrentCorporateAddress() {
        return address(currentCorporate);
    }

    /**
     * These overloads delegate to the two methods above and return a new ServerAddress on each
     * call.
     */
    public ServerAddress getServerConfig() {
        return getCurrentCorporateAddress();
    }

    public ServerAddress getServerConfig(long corporateId) {
        return getCorporateAddress(corporateId);
    }

    private static ServerAddress address(Corporate corporate) {
        // Null passes through, so an unknown corporate id gives null instead of a blank address.
        if (corporate == null) {
            return null;
        }
        // A new object is made on each call, so callers may change it without touching the
        // corporate.
        ServerAddress address = new ServerAddress();
        address.host = corporate.taxiHost;
        address.port = corporate.taxiPort;
        return address;
    }

    public String getFirstCorporateEspagoUrl() {
        // These read the first corporate, whichever one is current, and index 0, so an empty list
        // throws IndexOutOfBoundsException.
        return ((Corporate) getCorporates().get(0)).espagoUrl;
    }

    public String getFirstCorporateEspagoApp() {
        return ((Corporate) getCorporates().get(0)).espagoApp;
    }

    public String getFirstCorporateEspagoKey() {
        return ((Corporate) getCorporates().get(0)).espagoKey;
    }

    public int getMaxRadius() {
        return currentCorporate.getMaxDistFromCityCenterToOrder();
    }

    public int getMinOrderLength() {
        return currentCorporate.getMinOrderLength();
    }

    public int getMaxOrderLength() {
        return currentCorporate.getMaxOrderLength();
    }

    /**
     * How far ahead, in seconds, a pickup may be booked.
     */
    public int getMaxPickupAdvanceSeconds() {
        return currentCorporate.getMaxPickupAdvanceTime();
    }

    public boolean isPrepaymentEnabled() {
        // Any nonzero flag value means enabled.
        return currentCorporate.getPaymentVoucherEnabled() != 0;
    }

    public boolean isCardPaymentEnabled() {
        return currentCorporate.getPaymentEspagoEnabled() != 0;
    }

    /**
     * The vehicle preferences (ServerMessage) the user may ask for.
     */
    public ArrayList getVehicleTypes() {
        return config.vehicleTypes;
    }

    public void callPhone(String number) {
        // ACTION_DIAL only fills in the number and the user still presses call, so no call
        // permission is needed. NEW_TASK is required from the Application context.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // Orders

    public HashMap<Order, TaxiOrder> getTaxiOrders() {
        // This is the live map, not a copy, so callers change the app's own state.
        return taxiOrders;
    }

    /**
     * Orders sent from this device that the home screen has not taken into the polled orders yet.
     */
    public Map<Order, TaxiOrder> getPendingOrders() {
        return pendingOrders;
    }

    /**
     * Orders not yet finished: closed (6), cancelled (7, 8), resigned (9), deleted (10) and no
     * taxi (13) are finished.
     */
    public int countInProgressOrders() {
        int count = 0;
        for (TaxiOrder order : taxiOrders.values()) {
            // Null values are skipped. Codes 6 to 10 and 13 count as finished, so for example 5
            // and 11 are counted as in progress.
            if (order != null && (order.status.code < 6 || order.status.code > 10) && order.status.code != 13) {
                count++;
            }
        }
        return count;
    }

    public int countNewOrders() {
        return pendingOrders.size();
    }

    /**
     * Run when a home screen is created: the pending orders join the orders it polls.
     */
    public void resetLocalData() {
        for (Map.Entry<Order, TaxiOrder> entry : pendingOrders.entrySet()) {
            // An order that is already polled keeps its polled state, and the pending copy is
            // dropped.
            if (!taxiOrders.containsKey(entry.getKey())) {
                taxiOrders.put(entry.getKey(), entry.getValue());
            }
        }
        // The map is cleared after the merge, so a second home screen adds nothing twice.
        pendingOrders.clear();
    }

    // Address history and voucher accounts

    public ArrayList<Address> getFavoriteAddresses() {
        return favoriteAddresses;
    }

    public void addAddress(Address address) {
        // Duplicates are judged by equals. removeAddress drops only the first equal entry.
        if (!favoriteAddresses.contains(address)) {
            favoriteAddresses.add(address);
        }
    }

    public void removeAddress(Address address) {
        favoriteAddresses.remove(address);
    }

    public ArrayList<TextKey> getSessionFavorites() {
        return sessionFavorites;
    }

    public void addFavorite(TextKey key) {
        // Duplicates are judged by equals. removeFavorite drops only the first equal entry.
        if (!sessionFavorites.contains(key)) {
            sessionFavorites.add(key);
        }
    }

    public void removeFavorite(TextKey key) {
        sessionFavorites.remove(key);
    }

    // Cards

    public String getSelectedCardId() {
        return preferences.getString("selected_card_id", "");
    }

    public void setSelectedCardId(String id) {
        preferences.edit().putString("selected_card_id", id).apply();
    }

    /**
     * This key is removed on logout together with selected_card_id.
     */
    public void setLastEspagoClientId(String id) {
        preferences.edit().putString("last_espago_client_id", id).apply();
    }

    // GCM, mode, analytics

    public String getGcmRegistrationId() {
        return preferences.getString("gcm_registration_id", "");
    }

    public void setGcmRegistrationId(String id) {
        preferences.edit().putString("gcm_registration_id", id).apply();
    }

    public int getGcmAppVersion() {
        return preferences.getInt("gcm_app_version", 0);
    }

    public void setGcmAppVersion(int version) {
        preferences.edit().putInt("gcm_app_version", version).apply();
    }

    public int getVersionCode() {
        try {
            // The app's own package is always installed, so the checked exception is only wrapped.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 1 the basic screens, 2 the map.
     */
    public int getMode() {
        // The default is 1 when nothing is stored, so a fresh install starts on the basic screens.
        return preferences.getInt("mode", 1);
    }

    public void setMode(int mode) {
        preferences.edit().putInt("mode", mode).apply();
    }

    public Tracker getTracker() {
        if (tracker == null) {
            // The tracker is created on first use and kept for the life of the process.
            tracker = new Tracker();
        }
        return tracker;
    }

    // Fonts, toasts, dialogs

    public Typeface getNormalFont() {
        if (normalFont == null) {
            // Each font is loaded once and cached, so the asset file is not read again on every
            // call.
            normalFont = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-R.ttf");
        }
        return normalFont;
    }

    public Typeface getBoldFont() {
        if (boldFont == null) {
            boldFont = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-B.ttf");
        }
        return boldFont;
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the user the app must be updated, with a link to its store page; pollers call this
     * repeatedly, so a dialog already showing is kept.
     */
    public void showActualizationDialog(Activity activity) {
        // Only a dialog that is still showing blocks a new one. A dismissed dialog is replaced.
        if (actualizationDialog != null && actualizationDialog.isShowing()) {
            return;
        }
        actualizationDialog = new MessageDialog(activity, activity.getString(R.string.http_api_error_0), null);
        // The listener keeps the activity so it can start the store page from it.
        actualizationDialog.setPositiveButton(R.string.OK, new StoreClickListener(activity));
        actualizationDialog.show();
    }

    /**
     * Opens the app's store page.
     */
    static final class StoreClickListener implements DialogInterface.OnClickListener {
        final Activity activity;

        StoreClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        }
    }

    public String getApiUrl() {
        // These values come from string resources, so they are fixed for each build.
        return getString(R.string.api_url);
    }

    public String getApiToken() {
        return getString(R.string.api_token);
    }

    public String getCorporateLicence() {
        return getString(R.string.corporate_licence);
    }

    public String getEspagoUrl() {
        return getString(R.string.espago_url);
    }

    public String getEspagoApp() {
        return getString(R.string.espago_app);
    }

    public String getEspagoKey() {
        return getString(R.string.espago_key);
    }

    public String getGcmSenderId() {
        return getString(R.string.gcm_sender_id);
    }

    public String getVoucherUrl() {
        return getString(R.string.voucher_url);
    }
}
