/*
 * Lets the user pick an address by moving an osmdroid map. The point under the map's center is
 * reverse-geocoded through GeocodeTask, and showAddress puts the result in the street and city
 * labels and turns the OK button on or off. The map starts on the passed address if it is
 * complete, otherwise on the best last known location, otherwise on the corporate point. GPS
 * updates run only between onResume and onPause, and onResume installs a delayed map listener.
 * When the map view is missing, an error block replaces the map and the bottom bar.
 */
package com.quanenor.tma.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.application.App;
import com.quanenor.tma.util.ConnectionUtils;
import com.quanenor.tma.util.LatLng;
import com.quanenor.tma.util.LocationHelper;
import com.quanenor.tma.warszawasimtaxi.R;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class IndicateAddressActivity extends android.support.v4.app.FragmentActivity {

	MapView mapView;
	private View mapBlock;
	private View mapErrorBlock;
	private View bottomBar;

	TextView streetText;
	TextView cityText;
	TextView indicateText;
	TextView invalidAddressText;
	TextView gpsDisabledText;
	private TextView titleText;
	private Button okButton;
	LinearLayout progressBar;

	View myLocationButton;

	private LocationListener locationListener = null;
	private LocationManager locationManager = null;

	private boolean mapCentering = false;

	/**
	 * Last address shown; it is null while no valid address is picked, which keeps OK disabled.
	 */
	Address currentAddress;

	/**
	 * A null address shows the invalid-address text and disables OK. A non-null one shows its
	 * street line and city and enables OK.
	 */
	void showAddress(Address address) {
		currentAddress = address;

		if (currentAddress != null) {
			Log.d("IndicateAddressActivity", "address " + address);

			streetText.setVisibility(View.VISIBLE);
			cityText.setVisibility(View.VISIBLE);
			invalidAddressText.setVisibility(View.GONE);
			indicateText.setVisibility(View.GONE);

			streetText.setText(address.getStreetLine());
			cityText.setText(address.city);

			streetText.setSelected(true);
			cityText.setSelected(true);
		} else {
			invalidAddressText.setVisibility(View.VISIBLE);
			streetText.setVisibility(View.GONE);
			cityText.setVisibility(View.GONE);
			invalidAddressText.setVisibility(View.VISIBLE);
		}

		okButton.setEnabled(currentAddress != null);
	}

	/**
	 * A null point means the current map center, taken from the projection's bounding box. The
	 * point is turned into a LatLng and handed to a new GeocodeTask, one task per call.
	 */
	void reverseGeocode(GeoPoint geoPoint) {
		if (geoPoint == null) {
			geoPoint = mapView.getProjection().getBoundingBox().getCenter();
		}

		LatLng point = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
		new GeocodeTask(this).execute(point);
	}

	private void setupMap() {
		if (mapView != null) {
			// Tiles come from the URL supplied by App: zoom 0 to 18, 256-pixel PNG tiles.
			mapView.setTileSource(new IndicateAddressTileSource(this, "Acme OSM", 0, 18, 256, ".png", new String[] { App.getInstance().getMapTilesSourceUrl() }));
			mapView.setMultiTouchControls(true);

			// User zoom is held between 8 and 18, inside the tile source's range.
			mapView.setMinZoomLevel(8);
			mapView.setMaxZoomLevel(18);

			Location location = LocationHelper.getInstance().bestLastLocation();

			// A latitude or longitude of exactly 0 counts as no fix, so the map falls back to the
			// corporate point.
			if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
				mapView.getController().setCenter(new GeoPoint(location.getLatitude(), location.getLongitude()));
			} else {
				mapView.getController().setCenter(App.getInstance().getCurrentCorporateGeoPoint());
			}

			mapView.getController().setZoom(16);
			mapView.setOnTouchListener(new IndicateAddressMapTouchListener(this));
			myLocationButton.setOnClickListener(new IndicateAddressLocationClickListener(this));
		}

		// A missing map view shows the error block and hides the map and the bottom bar.
		mapBlock.setVisibility(mapView == null ? View.GONE : View.VISIBLE);
		mapErrorBlock.setVisibility(mapView == null ? View.VISIBLE : View.GONE);
		bottomBar.setVisibility(mapView == null ? View.GONE : View.VISIBLE);
	}

	/**
	 * Reverse-geocodes whatever point is at the map's center.
	 */
	final void locateMe() {
		reverseGeocode(null);
	}

	/**
	 * The manager and listener are created before the permission check, so updateGpsVisibility can
	 * query the provider even without permission. Updates are requested only with fine or coarse
	 * permission and an existing GPS provider: every 2000 ms, with no minimum distance.
	 */
	protected void startLocationUpdates() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationListener = new ProviderStateListener(this);
		
		if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, locationListener);
			}
		}
	}

	/**
	 * Uses the same permission check as startLocationUpdates before removing the listener.
	 */
	protected void stopLocationUpdates() {
		if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			locationManager.removeUpdates(locationListener);
		}
	}

	/**
	 * With GPS enabled, the my-location button shows and the warning hides. A null manager or a
	 * disabled provider does the opposite.
	 */
	protected void updateGpsVisibility() {
		if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			gpsDisabledText.setVisibility(View.GONE);
			myLocationButton.setVisibility(View.VISIBLE);
		} else {
			gpsDisabledText.setVisibility(View.VISIBLE);
			myLocationButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Set when onResume starts a zoom to 16 instead of panning straight away.
	 */
	boolean zoomPending = false;

	private com.google.android.gms.analytics.Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tracker = App.getInstance().getTracker();

		setContentView(R.layout.activity_indicate_address);
		((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new CloseIndicateClickListener(this));

		okButton = (Button) findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new ConfirmAddressClickListener(this));

		gpsDisabledText = (TextView) findViewById(R.id.gps_disabled_tv);
		gpsDisabledText.setOnClickListener(new IndicateLocationSettingsClickListener(this));

		titleText = (TextView) findViewById(R.id.title_tv);
		streetText = (TextView) findViewById(R.id.street_tv);
		cityText = (TextView) findViewById(R.id.city_tv);
		indicateText = (TextView) findViewById(R.id.indicate_address_tv);
		invalidAddressText = (TextView) findViewById(R.id.invalid_address_tv);

		mapBlock = findViewById(R.id.map_block);
		mapErrorBlock = findViewById(R.id.map_error_block);
		bottomBar = findViewById(R.id.bottom_bar_layout);
		myLocationButton = findViewById(R.id.my_location);

		progressBar = (LinearLayout) findViewById(R.id.find_address_progress_bar);
		findViewById(R.id.find_address_progress_iv).startAnimation(AnimationUtils.loadAnimation(this, R.anim.progress_rotation));

		mapView = (MapView) findViewById(R.id.osm_map_view);

		if (getIntent().getAction().equals("ActionAddressFrom")) {
			titleText.setText(R.string.begin_address);
		} else {
			titleText.setText(R.string.end_address);
		}
				
		setupMap();
	}

	@Override
	protected void onPause() {
		super.onPause();

		stopLocationUpdates();
	}

	@Override
	protected void onResume() {
		super.onResume();

		tracker.setScreenName("IndicateAddressActivity");
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

		App.getInstance().ensureSession();

		startLocationUpdates();
		updateGpsVisibility();

		if (mapView != null) {
			Address address = getIntent().getParcelableExtra("address");
			GeoPoint target;

			// A complete address is shown and becomes the target. Otherwise the labels are cleared
			// and the invalid text is swapped for the indicate prompt, since nothing has been
			// picked yet.
			if (address != null && address.isComplete()) {
				showAddress(address);
				target = address.toGeoPoint();
			} else {
				showAddress(null);
				invalidAddressText.setVisibility(View.GONE);
				indicateText.setVisibility(View.VISIBLE);

				final Location location = LocationHelper.getInstance().bestLastLocation();
				// Same zero-coordinate fallback as setupMap.
				if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
					target = new GeoPoint(location.getLatitude(), location.getLongitude());
				} else {
					target = new GeoPoint(App.getInstance().getCurrentCorporateGeoPoint());
				}
			}

			// DelayedMapListener passes an event on only after 500 ms with no newer map event, so
			// a drag produces one callback rather than many.
			mapView.setMapListener(new org.osmdroid.events.DelayedMapListener(new MapEventListener(this, target), 500L));

			// At zoom 16 the map pans to the target and geocodes it at once. At any other zoom the
			// zoom starts and zoomPending records it.
			if (mapView.getZoomLevel() != 16) {
				zoomPending = true;
				mapView.getController().zoomTo(16);
			} else {
				mapView.getController().animateTo(target);
				reverseGeocode(target);
			}

			// Sets the warning label again from ConnectionUtils' GPS check, after
			// updateGpsVisibility.
			gpsDisabledText.setVisibility(ConnectionUtils.isGpsEnabled(this) ? View.GONE : View.VISIBLE);
		}
	}
}
