/*
 * Runs the main booking map: the user sets a pickup and an optional destination on an osmdroid
 * map, sees nearby taxis and a price and arrival estimate, and hands the addresses to
 * NewOrderAdvancedActivity. Two background HandlerThreads are created in onCreate and quit in
 * onDestroy. handler runs estimate and order-refresh tasks, and taxisHandler runs the
 * taxi-position lookup. The field mode (FROM or TO) decides which address the map indicator, the
 * recentering and editor results apply to. Each setter for the pickup or destination updates its
 * text view and requests a new estimate. onResume binds the payment service, starts GPS updates,
 * refreshes orders, reapplies FROM mode and loads taxis, and onPause unbinds, stops updates and
 * clears the loading flag.
 */
package com.quanenor.tma.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.quanenor.lib.api.http.type.Address;
import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.http.type.Corporate;
import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.lib.api.taxiserver.type.TaxiPositionType;
import com.quanenor.tma.application.App;
import com.quanenor.tma.service.PaymentServiceClient;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.ui.view.Drawer;
import com.quanenor.tma.ui.view.EditAddressView;
import com.quanenor.tma.util.AppUtils;
import com.quanenor.tma.util.ConnectionUtils;
import com.quanenor.tma.util.DateHelper;
import com.quanenor.tma.util.LatLng;
import com.quanenor.tma.util.LocationHelper;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class MainAdvancedActivity extends FragmentActivity implements ConnectionListener {

    /**
     * The two values of mode; setAddressForMode and setAddressTextForMode pick the pickup side for
     * FROM and the destination side for any other value.
     */
    final static int FROM = 1;
    final static int TO = 2;
    private static final String TAG = "MainAdvancedActivity";
    /**
     * Bound to handlerThread's looper in startMainThread, so anything posted here runs off the UI
     * thread, one task at a time in posting order; it stays null until onCreate runs.
     */
    Handler handler = null;
    Handler taxisHandler = null;
    private TextView addressFromTv;
    private TextView addressToTv;
    private ImageView addressFromIv;
    private ImageView addressToIv;
    MapView mapView;
    private View mapBlock;
    private View mapErrorBlock;
    View topBarLayout;
    View bottomBarLayout;
    private Button orderButton;
    View locateMe;
    EditAddressView editAddressView;
    View addressBlock;
    ImageView mapIndicatorIv;
    private HandlerThread handlerThread = null;
    private HandlerThread taxisHandlerThread = null;
    TextView pickupDateTv;
    View pickupDateBlock;
    private Animation pulseAnimation;
    DrawerLayout drawerLayout;
    Drawer drawer;
    private Tracker tracker;
    private PaymentServiceClient paymentService = null;
    /**
     * The last point handed to reverseGeocode; it starts at 0,0 until the first lookup.
     */
    private GeoPoint mapCenter = new GeoPoint(0, 0);
    /**
     * Both addresses start as empty objects, and after a null is passed to a setter the hint
     * helpers put a fresh empty Address back, so buildTaxiRequest can read their fields.
     */
    Address fromAddress = new Address();
    Address toAddress = new Address();
    /**
     * Null means pickup now; buildTaxiRequest then uses the order time as the pickup time, and
     * openNewOrder leaves out the pickup_date extra.
     */
    Date pickupDate = null;
    View simulateProgressBar;
    TextView arrivalTimeTv;
    TextView priceTv;
    TextView estimatedPriceTv;
    TextView simulateConnectionErrorTv;
    TextView simulateEnterAddressTv;
    TextView gpsWarningTv;
    /**
     * Starts at FROM, so applyMode(FROM, true) in onResume neither changes the indicator nor
     * recenters the map on the first resume.
     */
    private int mode = FROM;
    /**
     * Set to true when loadTaxis posts its work and set back to false by stopLoading in onPause.
     */
    boolean loading = false;
    private LocationListener locationListener = null;
    private LocationManager locationManager = null;
    /**
     * Raw list holding only the Markers this activity added, so clearTaxiOverlays can remove
     * exactly those and leave other map overlays in place.
     */
    ArrayList taxiOverlays = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        tracker = App.getInstance().getTracker();

        setContentView(R.layout.activity_main_advanced);

        // The threads must exist before the intent extras are applied below, because
        // setFromAddress calls updateEstimate, which posts to handler.
        startMainThread();
        startTaxisThread();

        paymentService = new PaymentServiceClient(this, null, TAG);

        pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_loop);

        drawer = (Drawer) findViewById(R.id.drawer);
        drawer.setOnClickListener(new MainAdvancedNoOpClickListener(this));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(new DrawerOrderCountListener(this));

        topBarLayout = findViewById(R.id.top_bar_layout);
        bottomBarLayout = findViewById(R.id.bottom_bar_layout);
        locateMe = findViewById(R.id.my_location);
        editAddressView = (EditAddressView) findViewById(R.id.edit_address);
        editAddressView.setOnCloseButtonClickListener(new ClearAddressClickListener(this));
        editAddressView.setOnAddressChangeListener(new AddressViewSelectListener(this));

        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new OpenDrawerClickListener(this));

        orderButton = (Button) findViewById(R.id.order_btn);
        orderButton.setOnClickListener(new OrderButtonClickListener(this));

        // address block
        addressBlock = findViewById(R.id.address_block);
        addressBlock.setOnTouchListener(new ConsumeTouchListener(this));

        addressFromTv = (TextView) findViewById(R.id.address_from_tv);
        addressFromTv.setOnClickListener(new SearchFromClickListener(this));

        addressFromIv = (ImageView) findViewById(R.id.address_from_iv);
        addressFromIv.setOnClickListener(new FromModeClickListener(this));

        ((ImageView) findViewById(R.id.refine_address_from_iv)).setOnClickListener(new FromAddressClickListener(this));

        addressToTv = (TextView) findViewById(R.id.address_to_tv);
        addressToTv.setOnClickListener(new SearchToClickListener(this));

        addressToIv = (ImageView) findViewById(R.id.address_to_iv);
        addressToIv.setOnClickListener(new ToModeClickListener(this));

        ((ImageView) findViewById(R.id.refine_address_to_iv)).setOnClickListener(new ToAddressClickListener(this));

        mapView = (MapView) findViewById(R.id.osm_map_view);
        mapBlock = findViewById(R.id.map_block);
        mapErrorBlock = findViewById(R.id.map_error_block);
        mapIndicatorIv = (ImageView) findViewById(R.id.map_indicator_iv);

        pickupDateTv = (TextView) findViewById(R.id.pickup_date_tv);
        pickupDateBlock = findViewById(R.id.pickup_date_block);
        pickupDateBlock.setOnClickListener(new DateClickListener(this));

        simulateProgressBar = findViewById(R.id.simulate_progress_bar);
        Animation rotateProgress = AnimationUtils.loadAnimation(this, R.anim.progress_rotation);
        findViewById(R.id.simulate_progress_iv).startAnimation(rotateProgress);

        arrivalTimeTv = (TextView) findViewById(R.id.arrival_time_tv);

        priceTv = (TextView) findViewById(R.id.price_tv);

        estimatedPriceTv = (TextView) findViewById(R.id.estimated_price_tv);

        simulateConnectionErrorTv = (TextView) findViewById(R.id.simulate_connection_error_tv);

        simulateEnterAddressTv = (TextView) findViewById(R.id.simulate_enter_address_tv);

        // setupMap reads mapBlock, addressBlock, pickupDateBlock, mapIndicatorIv, bottomBarLayout
        // and locateMe, so every lookup above must come first.
        setupMap();

        gpsWarningTv = (TextView) findViewById(R.id.gps_disabled_tv);
        gpsWarningTv.setOnClickListener(new LocationSettingsClickListener(this));

        // A destination from the intent is read only when a pickup came with it. The pickup
        // recenters the map and the destination does not.
        Address addressFrom = getIntent().getParcelableExtra("address_from");
        if (addressFrom != null) {
            setFromAddress(addressFrom, true);

            Address addressTo = getIntent().getParcelableExtra("address_to");
            if (addressTo != null) {
                setToAddress(addressTo, false);
            }
        }

        App.getInstance().resetLocalData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopMainThread();
        stopTaxisThread();
    }

    @Override
    protected void onPause() {
        super.onPause();

        paymentService.unbind();

        stopLocationUpdates();

        if (editAddressView != null) {
            editAddressView.unregisterReceiver();
        }

        stopLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();

        App.getInstance().ensureSession();

        // Send a screen view.
        tracker.setScreenName("MainAdvancedActivity");
        // Send the screen view hit.
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        paymentService.bind();

        startLocationUpdates();
        updateGpsWarning();

        refreshOrders();

        editAddressView.registerReceiver();

        if (mapView != null) {
            // Updates the mode buttons on every resume; the map indicator and recentering only
            // change when mode was TO before.
            applyMode(FROM, true);

            if (fromAddress == null || !fromAddress.isComplete()) {
                // With no usable pickup, the map falls back to the last known fix. A null fix, or
                // one with a latitude or longitude of exactly 0.0, uses the current corporate
                // point instead. For example, a fix at 52.2, 0.0 counts as missing.
                Location lastKnownLocation = LocationHelper.getInstance().bestLastLocation();
                GeoPoint geoPoint = (lastKnownLocation == null || lastKnownLocation.getLatitude() == 0.0 || lastKnownLocation.getLongitude() == 0.0)
                        ? App.getInstance().getCurrentCorporateGeoPoint() :
                        new GeoPoint(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                if (geoPoint != null) {
                    mapView.getController().animateTo(geoPoint);
                    reverseGeocode(geoPoint);
                }
            }

            loadTaxis();
        }
    }

    /**
     * Each show or hide call loads a new Animation, so every run gets its own listener instance.
     */
    final void hideBottomBar() {
        Animation bottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        bottomOut.setAnimationListener(new HideBottomBarListener(this));
        bottomBarLayout.startAnimation(bottomOut);
    }

    final void showAddressBlock() {
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeIn.setAnimationListener(new ShowAddressBlockListener(this));
        addressBlock.startAnimation(fadeIn);
    }

    final void hideAddressBlock() {
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeOut.setAnimationListener(new HideAddressBlockListener(this));
        addressBlock.startAnimation(fadeOut);
    }

    final void showPickupDateBlock() {
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeIn.setAnimationListener(new ShowPickupDateListener(this));
        pickupDateBlock.startAnimation(fadeIn);
    }

    final void hidePickupDateBlock() {
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeOut.setAnimationListener(new HidePickupDateListener(this));
        pickupDateBlock.startAnimation(fadeOut);
    }

    /**
     * Taxi loading goes to its own thread, so it does not wait in the queue behind estimate and
     * order-refresh tasks on handler.
     */
    private void loadTaxis() {
        loading = true;

        taxisHandler.post(new RetryTaxiServerRunnable(this, this, App.getInstance().getCurrentCorporateAddress()));
    }

    private void stopLoading() {
        loading = false;
    }

    private void refreshOrders() {
        // One background request per known order.
        for (Order order : App.getInstance().getTaxiOrders().keySet()) {
            Log.d(TAG, "Update orderId=" + order.orderId);
            // All refresh tasks share the single handler thread, so they run one after another in
            // the order of the key set.
            handler.post(new MainAdvancedOrderDataTask(this, order));
        }
    }

    void setMode(int mode) {
        applyMode(mode, true);
    }

    /**
     * The buttons are always restyled, but the indicator and map only change when the mode
     * actually switches. Example: with mode FROM, applyMode(TO, true) sets mode to TO, shows the
     * end icon and animates to toAddress if it has coordinates.
     */
    private void applyMode(int mode, boolean animated) {
        updateModeButtons(mode);

        if (mode != this.mode) {
            this.mode = mode;

            updateMapIndicator();
            if (animated) {
                centerMapOn(this.mode == FROM ? fromAddress : toAddress);
            }
        }
    }

    /**
     * A latitude or longitude of exactly 0 counts as unset, so an empty placeholder Address leaves
     * the map where it is.
     */
    private void centerMapOn(Address address) {
        if (address != null && address.latitude != 0 && address.longitude != 0) {
            mapView.getController().animateTo(new GeoPoint(address.latitude, address.longitude));
        }
    }

    void setAddressForMode(Address address, boolean animated) {
        if (mode == FROM) {
            setFromAddress(address, animated);
        } else {
            setToAddress(address, animated);
        }
    }

    /**
     * Shows the text only as a hint; the matching address is replaced by an empty one, so it no
     * longer counts as complete.
     */
    void setAddressTextForMode(String street) {
        if (mode == FROM) {
            showFromHint(street);
        } else {
            showToHint(street);
        }
    }

    /**
     * A null point means the centre of the visible map area, which is how locateMe uses it. The
     * chosen point is stored in mapCenter and passed to AddressLookupTask as the app's own LatLng
     * type.
     */
    void reverseGeocode(GeoPoint geoPoint) {
        if (geoPoint == null) {
            geoPoint = mapView.getProjection().getBoundingBox().getCenter();
        }

        mapCenter = geoPoint;

        LatLng gp2 = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());

        new AddressLookupTask(this).execute(gp2);
    }

    /**
     * One shared pulse Animation is moved between the two icons: the active icon starts it and the
     * other icon's animation is cleared.
     */
    private void updateModeButtons(int mode) {
        addressFromTv.setSelected(mode == FROM);
        if (mode == FROM) {
            addressFromIv.startAnimation(pulseAnimation);
            addressToIv.clearAnimation();
        }
        addressToTv.setSelected(mode == TO);
        if (mode == TO) {
            addressToIv.startAnimation(pulseAnimation);
            addressFromIv.clearAnimation();
        }
    }

    /**
     * Passes false so the map is not recentered, for example when the address itself came from the
     * current map position.
     */
    void setAddressForModeSilently(Address address) {
        setAddressForMode(address, false);
    }

    /**
     * A non-null address is shown, optionally centred on, used to choose the nearest corporate
     * from its coordinates, and then priced. A null address shows a hint chosen by network
     * availability. The order button state is set last, from the resulting field.
     */
    final void setFromAddress(Address address, boolean centerMap) {
        fromAddress = address;

        if (fromAddress != null) {
            addressFromTv.setText(address.toString());

            if (centerMap) {
                centerMapOn(address);
            }

            App.getInstance().setNearestCorporate(fromAddress.toLatLng());

            updateEstimate();
        } else {
            if (!ConnectionUtils.isNetworkAvailable(this)) {
                showFromHint(getString(R.string.address_no_http_connection));
            } else {
                showFromHint(getString(R.string.address_from));
            }
        }
        orderButton.setEnabled(fromAddress != null);
    }

    /**
     * Clearing the text makes the hint visible. fromAddress becomes an empty Address rather than
     * null, so later field reads still work.
     */
    private void showFromHint(String hint) {
        fromAddress = new Address();
        addressFromTv.setText(null);
        addressFromTv.setHint(hint);
    }

    private void showMessage(int messageId) {
        new MessageDialog(this, getString(messageId), null).show();
    }

    /**
     * The keyboard is hidden before the fade-out starts. The chosen address travels with the
     * animation listener rather than being applied here.
     */
    void closeEditorWithAddress(Address address) {
        hideKeyboard();

        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeOut.setAnimationListener(new AddressAnimationListener(this, address));
        editAddressView.startAnimation(fadeOut);
    }

    /**
     * Same flow as setFromAddress, but the destination changes neither the nearest corporate nor
     * the order button, and its hint marks it as optional.
     */
    final void setToAddress(Address address, boolean centerMap) {
        toAddress = address;

        if (toAddress != null) {
            addressToTv.setText(address.toString());
            if (centerMap) {
                centerMapOn(address);
            }

            updateEstimate();
        } else {
            if (!ConnectionUtils.isNetworkAvailable(this)) {
                showToHint(getString(R.string.address_no_http_connection));
            } else {
                showToHint(getString(R.string.address_to_optional));
            }
        }
    }

    private void showToHint(String hint) {
        toAddress = new Address();
        addressToTv.setText(null);
        addressToTv.setHint(hint);
    }

    /**
     * CLEAR_TOP removes any activities above an existing NewOrderAdvancedActivity in the task. The
     * pickup date is sent as epoch milliseconds only when one was chosen.
     */
    final void openNewOrder() {
        Intent i = new Intent(this, NewOrderAdvancedActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("address_from", fromAddress);
        i.putExtra("address_to", toAddress);
        if (pickupDate != null) {
            i.putExtra("pickup_date", pickupDate.getTime());
        }
        startActivity(i);
    }

    private void updateMapIndicator() {
        mapIndicatorIv.setImageDrawable(getResources().getDrawable(mode == FROM ? R.drawable.ic_map_start : R.drawable.ic_map_end));
    }

    /**
     * Geocodes whatever the map currently shows, not the latest GPS fix.
     */
    final void locateMe() {
        reverseGeocode(null);
    }

    /**
     * Tiles are 256-pixel PNGs from the single URL that App provides. The source declares zoom 0
     * to 18, but the view is limited to 8 to 18 and opens at 16. The start centre uses the same
     * zero-coordinate fallback as onResume.
     */
    private void setupMap() {
        if (mapView != null) {
            mapView.setTileSource(new OsmTileSource(this, "Sample OSM", 0, 18, 256, ".png", new String[]{App.getInstance().getMapTilesSourceUrl()}));
            mapView.setMultiTouchControls(true);

            mapView.setMinZoomLevel(8);
            mapView.setMaxZoomLevel(18);

            Location lastKnownLocation = LocationHelper.getInstance().bestLastLocation();
            if (lastKnownLocation == null || lastKnownLocation.getLatitude() == 0.0 || lastKnownLocation.getLongitude() == 0.0) {
                mapView.getController().setCenter(App.getInstance().getCurrentCorporateGeoPoint());
            } else {
                mapView.getController().setCenter(new GeoPoint(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
            }
            mapView.getController().setZoom(16);

            mapView.setOnTouchListener(new MapTouchListener(this));
            locateMe.setOnClickListener(new MyLocationClickListener(this));
        }

        // When no map view exists, only the error block is visible and every map-dependent block
        // is hidden.
        mapBlock.setVisibility(mapView == null ? View.GONE : View.VISIBLE);
        addressBlock.setVisibility(mapView == null ? View.GONE : View.VISIBLE);
        pickupDateBlock.setVisibility(mapView == null ? View.GONE : View.VISIBLE);
        mapIndicatorIv.setVisibility(mapView == null ? View.GONE : View.VISIBLE);
        bottomBarLayout.setVisibility(mapView == null ? View.GONE : View.VISIBLE);
        mapErrorBlock.setVisibility(mapView == null ? View.VISIBLE : View.GONE);
    }

    /**
     * The thread must be started before getLooper is called, or no looper is available to build
     * the handler from.
     */
    private void startMainThread() {
        handlerThread = new HandlerThread("MainAdvancedActivity", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
    }

    private void stopMainThread() {
        if (handlerThread != null) {
            // quit stops the looper without running any tasks still queued.
            handlerThread.quit();
            handlerThread = null;
        }
    }

    private void startTaxisThread() {
        taxisHandlerThread = new HandlerThread("MainAdvancedActivityTaxisTask", Process.THREAD_PRIORITY_BACKGROUND);
        taxisHandlerThread.start();

        taxisHandler = new Handler(taxisHandlerThread.getLooper());
    }

    private void stopTaxisThread() {
        if (taxisHandlerThread != null) {
            taxisHandlerThread.quit();
            taxisHandlerThread = null;
        }
    }

    /**
     * An estimate is requested only for a complete pickup. While the request runs, the result and
     * error views are hidden and the progress bar is shown. The MainAdvancedSimulateRunnable decides
     * what appears next.
     */
    final void updateEstimate() {
        TaxiOrder taxiOrderRequest = buildTaxiRequest();

        // Only the pickup has to be complete. Otherwise the enter-address prompt is shown and any
        // earlier price or error views keep their current visibility.
        if (taxiOrderRequest.getPickupAddress().isComplete()) {
            simulateProgressBar.setVisibility(View.VISIBLE);

            priceTv.setVisibility(View.GONE);
            arrivalTimeTv.setVisibility(View.GONE);
            estimatedPriceTv.setVisibility(View.GONE);
            simulateConnectionErrorTv.setVisibility(View.GONE);
            simulateEnterAddressTv.setVisibility(View.GONE);

            handler.post(new MainAdvancedSimulateRunnable(this, taxiOrderRequest));
        } else {
            simulateEnterAddressTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the request from the current address fields and the logged-in phone as client name;
     * the coordinates are copied as they are.
     */
    private TaxiOrder buildTaxiRequest() {
        TaxiOrder order = new TaxiOrder();

        order.clientName = App.getInstance().getCredentials().phone;
        order.pickupStreet = fromAddress.city;
        order.pickupCity = fromAddress.street;
        order.pickupDistrict = fromAddress.houseNumber;
        order.pickupLatitude = fromAddress.latitude;
        order.pickupLongitude = fromAddress.longitude;

        order.destinationStreet = toAddress.city;
        order.destinationCity = toAddress.street;
        order.destinationDistrict = toAddress.houseNumber;
        order.destinationLatitude = toAddress.latitude;
        order.destinationLongitude = toAddress.longitude;

        // Both branches stamp orderTime with server time and differ only in pickupTime. Without a
        // chosen date, pickupTime is the very same Date object as orderTime.
        if (pickupDate != null) {
            order.orderTime = DateHelper.serverNow();
            order.pickupTime = pickupDate;
        } else {
            order.orderTime = DateHelper.serverNow();
            order.pickupTime = order.orderTime;
        }

        return order;
    }

    /**
     * AppUtils.validateOrder returns a string resource id, where 0 means valid; any other id is
     * shown in a MessageDialog and the order is refused.
     */
    final boolean validateOrder() {
        int errorMessageId = AppUtils.validateOrder(buildTaxiRequest());

        if (errorMessageId != 0) {
            showMessage(errorMessageId);
            return false;
        }

        return true;
    }


    final void showAddressEditor() {
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeIn.setAnimationListener(new ShowEditorListener(this));
        editAddressView.startAnimation(fadeIn);
    }

    final void showTopBar() {
        Animation slideTopIn = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        slideTopIn.setAnimationListener(new ShowTopBarListener(this));
        topBarLayout.startAnimation(slideTopIn);
    }

    final void hideTopBar() {
        Animation slideTopOut = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        slideTopOut.setAnimationListener(new SearchAnimationListener(this));
        topBarLayout.startAnimation(slideTopOut);
    }

    final void showBottomBar() {
        Animation bottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        bottomIn.setAnimationListener(new ShowBottomBarListener(this));
        bottomBarLayout.startAnimation(bottomIn);
    }

    @Override
    public void onFailure() {
        // Connection callbacks can arrive off the main thread, so the dialog is posted to the UI
        // thread.
        runOnUiThread(new MainAdvancedUpdateDialogRunnable(this));
    }

    /**
     * Previous markers are removed first so each call replaces the whole set. At zoom 10 or more,
     * each position gets a marker built on the UI thread through TaxiMarkerRunnable. Below zoom
     * 10, for example at 9, one icon is placed per corporate instead. invalidate then redraws the
     * map.
     */
    public void showTaxis(ArrayList positions) {
        clearTaxiOverlays();

        if (mapView.getZoomLevel() >= 10) {
            for (TaxiPositionType position : (ArrayList<TaxiPositionType>) positions) {
                runOnUiThread(new TaxiMarkerRunnable(this, position));
            }
        } else {
            for (Corporate corporate : (ArrayList<Corporate>) App.getInstance().getCorporates()) {
                Marker taxiOverlay = new Marker(mapView);
                taxiOverlay.setPosition(new GeoPoint(corporate.latitude, corporate.longitude));
                taxiOverlay.setAnchor(0.5f, 0.5f);
                taxiOverlay.setIcon(getResources().getDrawable(R.drawable.ic_taxi_small));

                mapView.getOverlays().add(taxiOverlay);
                taxiOverlays.add(taxiOverlay);
            }
        }

        mapView.invalidate();
    }

    /**
     * A new listener is made on every resume. GPS fixes are requested every 2000 ms with no
     * minimum distance, and only when the GPS provider exists and either the SDK is below 23 or a
     * location permission is already granted.
     */
    protected void startLocationUpdates() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationStatusListener(this);

        if (Build.VERSION.SDK_INT < 23
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
            List<String> providers = locationManager.getAllProviders();
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0.0f, locationListener);
            }
        }
    }

    /**
     * Repeats the permission check from startLocationUpdates before removing the listener.
     */
    protected void stopLocationUpdates() {
        if (Build.VERSION.SDK_INT < 23
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * A null location manager counts as GPS disabled; the my-location button is hidden whenever
     * the warning is shown.
     */
    protected void updateGpsWarning() {
        boolean gpsEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnabled) {
            gpsWarningTv.setVisibility(View.GONE);
            locateMe.setVisibility(View.VISIBLE);
        } else {
            gpsWarningTv.setVisibility(View.VISIBLE);
            locateMe.setVisibility(View.GONE);
        }
    }

    /**
     * Connection errors are ignored here; only onFailure shows anything.
     */
    @Override
    public void onError() {
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to use, so nothing is hidden.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void clearTaxiOverlays() {
        for (Marker overlay : (ArrayList<Marker>) taxiOverlays) {
            mapView.getOverlays().remove(overlay);
        }

        // Emptying the list after removal keeps a later call from removing the same markers again.
        taxiOverlays.clear();
    }

}
