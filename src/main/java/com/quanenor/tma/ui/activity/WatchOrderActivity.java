/*
 * Shows a placed taxi order on an osmdroid map, with title and driver texts. onCreate starts a
 * background HandlerThread, finds the TaxiOrder that matches the intent's Order among App's taxi
 * orders, and sets up the map with pickup and destination markers. onResume binds the payment
 * service and posts WatchOrderRefreshRunnable after 500 ms. RouteTask and OrderStatusPoller run on
 * workerHandler. updateOrderStatus, updateTaxiMarker, updateRouteOverlay and centerMap change the
 * views. orderActive is set by sendOrderToTaxi and cleared in onPause or when a closing status
 * arrives.
 */
package com.quanenor.tma.ui.activity;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.message.TripInfoMessage;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.lib.api.taxiserver.type.VehicleInfo;
import com.quanenor.tma.application.App;
import com.quanenor.tma.service.PaymentServiceClient;
import com.quanenor.tma.ui.dialog.LoadingDialog;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.util.LatLng;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

@SuppressWarnings("deprecation")
public class WatchOrderActivity extends FragmentActivity implements ConnectionListener {
	private Order order;
	private TextView driverNameView;
	private TextView carNameView;
	private TextView titleView;
	/**
	 * Bound to the background thread started in onCreate; RouteTask and OrderStatusPoller are
	 * posted to it.
	 */
	Handler workerHandler = null;
	private HandlerThread handlerThread = null;
	boolean orderActive = false;
	boolean submitted;
	private View mapBlock;
	private View mapErrorBlock;
	private View bottomBar;
	private PaymentServiceClient paymentService = null;
	private MapView mapView;
	/**
	 * The single route line on the map; updateRouteOverlay removes it before adding a replacement.
	 */
	private org.osmdroid.views.overlay.Polyline routeOverlay;
	private org.osmdroid.views.overlay.Marker startMarker = null;
	private org.osmdroid.views.overlay.Marker endMarker = null;
	private org.osmdroid.views.overlay.Marker taxiMarker = null;
	/**
	 * Set in onCreate by matching the intent's Order. It stays null when no entry matches, and
	 * onResume then reports that with a dialog.
	 */
	private TaxiOrder taxiOrder;
	private com.google.android.gms.analytics.Tracker analyticsTracker;
	private LoadingDialog progressDialog;

	/**
	 * Divides by a radius of 6366198 m to get radians, then converts to degrees. Example: 100 m /
	 * 6366198 m ≈ 1.571e-5 rad ≈ 0.0009°.
	 */
	private static double metersToLatDegrees(final double meters) {
		final double dlat = meters / 6366198;
		return Math.toDegrees(dlat);
	}

	/**
	 * A degree of longitude shrinks with latitude, so the radius is scaled by cos(lat). At 60° the
	 * cosine is 0.5, so 100 m becomes about 0.0018°. Near the poles the cosine approaches zero and
	 * the result grows without bound.
	 */
	private static double metersToLonDegrees(final double meters, final double lat) {
		final double dlon = meters / (6366198 * Math.cos(Math.toRadians(lat)));
		return Math.toDegrees(dlon);
	}

	// Moves the point by dy meters north and dx meters east.
	private static LatLng offsetCoordinate(LatLng p, double dy, double dx) {
		final double dlon = metersToLonDegrees(dx, p.latitude);
		final double dlat = metersToLatDegrees(dy);
		return new LatLng(p.latitude + dlat, p.longitude + dlon);
	}

	/**
	 * Maps each closing code to its explanation; any other code leaves the info text empty. The
	 * dialog cannot be cancelled, so it closes only through WatchOrderDismissListener.
	 */
	private void showClosedDialog(int state) {
		String info = "";
		switch (state) {
			case 6:
				info = getString(R.string.watch_order_closed_ok_info);
				break;
			case 7:
				info = getString(R.string.watch_order_closed_nok_info);
				break;
			case 8:
				info = getString(R.string.watch_order_closed_by_transfer_info);
				break;
			case 9:
				info = getString(R.string.watch_order_closed_by_resignation_info);
				break;
			case 10:
				info = getString(R.string.watch_order_closed_by_deleted_info);
				break;
			case 13:
				info = getString(R.string.watch_order_closed_by_no_taxi_info);
				break;
		}
		MessageDialog md = new MessageDialog(WatchOrderActivity.this, getString(R.string.order_closed), info);
		md.setPositiveButton(R.string.OK, new WatchOrderDismissListener(WatchOrderActivity.this));
		md.setCancelable(false);
		md.show();
	}

	/**
	 * Codes 0, 1, 2 and 5 show the waiting title with no driver. Codes 3, 4, 11 and 12 show an
	 * arrival time and the driver. Code 14 shows the in-progress title. Any other code shows the
	 * closed title and dialog and clears orderActive.
	 */
	void updateOrderStatus(TripInfoMessage taxiStatus) {
		Log.d("WatchOrderActivity", "updateOrderStatus state=" + taxiStatus.orderStatus.code);
		switch (taxiStatus.orderStatus.code) {
			case 0:
			case 1:
			case 2:
			case 5:
				titleView.setText(getString(R.string.waiting_for_taxi));
				showDriverInfo(null);
				break;
			case 3:
			case 4:
			case 11:
			case 12:
				// Arrivals less than 7200 s away, past times included, are shown as minutes left;
				// later ones get the unknown text. Example: 900 s ahead is formatted, while 9000 s
				// ahead shows unknown.
				if (com.quanenor.tma.util.DateHelper.secondsUntil(WatchOrderActivity.this, taxiStatus.arrivalTime) < 7200) {
					titleView.setText(getString(R.string.arrival_time) + com.quanenor.tma.util.DateHelper.formatMinutesLeft(WatchOrderActivity.this, taxiStatus.arrivalTime));
				} else {
					titleView.setText(getString(R.string.arrival_time_unknown));
				}
				showDriverInfo(taxiStatus.position);
				break;
			case 14:
				titleView.setText(getString(R.string.order_in_progress));
				showDriverInfo(taxiStatus.position);
				break;
			default:
				titleView.setText(getString(R.string.order_closed));
				showDriverInfo(taxiStatus.position);
				showClosedDialog(taxiStatus.orderStatus.code);
				markOrderInactive();
				break;
		}
	}

	/**
	 * A null driver shows a dash and hides the second line. Otherwise the first line is the caps
	 * label plus the vehicle id, and the second line is driverName, hidden when empty.
	 */
	private void showDriverInfo(VehicleInfo driver) {
		if (driver != null) {
			driverNameView.setText(getString(R.string.driver_caps) + driver.id);
			carNameView.setText(driver.driverName);
			carNameView.setVisibility((driver.driverName.length() > 0) ? View.VISIBLE : View.GONE);
		} else {
			driverNameView.setText("-");
			carNameView.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates the marker on the first call, with its anchor at the icon centre. A position with a
	 * latitude or longitude of exactly 0 is treated as unknown and removes the marker from the
	 * overlays. Otherwise a route request is queued on the worker thread, or the route is cleared
	 * when the ride is in progress and the destination has no coordinates.
	 */
	void updateTaxiMarker(GeoPoint gp, final boolean inProgress) {
		Log.d("WatchOrderActivity", "updateOsmMap " + gp);
		if (taxiMarker == null) {
			taxiMarker = new org.osmdroid.views.overlay.Marker(mapView);
			taxiMarker.setPosition(gp);
			taxiMarker.setAnchor(0.5f, 0.5f);
			taxiMarker.setIcon(getResources().getDrawable(R.drawable.ic_map_taxi));
			mapView.getOverlays().add(taxiMarker);
		}
		if ((gp.getLatitude() != 0.0) && (gp.getLongitude() != 0.0)) {
			if (taxiMarker.getPosition() != gp) {
				taxiMarker.setPosition(gp);
				if (!inProgress) {
					// Before the ride the route goes from the taxi to the pickup; in progress,
					// it goes to the destination if that has coordinates.
					workerHandler.post(new RouteTask(WatchOrderActivity.this, gp, taxiOrder.getPickupAddress().toGeoPoint(), inProgress));
				} else if (taxiOrder.getDestinationAddress().hasCoordinates()) {
					workerHandler.post(new RouteTask(WatchOrderActivity.this, gp, taxiOrder.getDestinationAddress().toGeoPoint(), inProgress));
				} else {
					updateRouteOverlay(null, inProgress);
				}
			}
		} else {
			mapView.getOverlays().remove(taxiMarker);
		}
		mapView.invalidate();
	}

	/**
	 * Swaps in the new route line. It then removes and re-adds the start, end and taxi markers so
	 * they draw above the line. With null, the old line is only removed from the map.
	 */
	void updateRouteOverlay(org.osmdroid.views.overlay.Polyline osmdroidPolyline, final boolean inProgress) {
		if (routeOverlay != null) {
			mapView.getOverlays().remove(routeOverlay);
		}
		if (osmdroidPolyline != null) {
			routeOverlay = osmdroidPolyline;
			mapView.getOverlays().add(routeOverlay);
			if (startMarker != null) {
				mapView.getOverlays().remove(startMarker);
				mapView.getOverlays().add(startMarker);
			}
			if (endMarker != null) {
				mapView.getOverlays().remove(endMarker);
				mapView.getOverlays().add(endMarker);
			}
			if (taxiMarker != null) {
				mapView.getOverlays().remove(taxiMarker);
				mapView.getOverlays().add(taxiMarker);
			}
		}
		mapView.invalidate();
	}

	/**
	 * Reuses one dialog and only changes its message.
	 */
	private void showProgressDialog(int string) {
		if (progressDialog == null)
			progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(getString(string));
		progressDialog.show();
	}

	/**
	 * Gathers the points to frame. These are the pickup before the ride or the destination during
	 * it (when it has coordinates), the taxi position unless one of its coordinates is 0, and
	 * every point of the current route line. Their bounding box, widened by 100 m on each side, is
	 * zoomed to. With no points, the map centres on the last known location or App's corporate
	 * point, at zoom 14.
	 */
	void centerMap(boolean inProgress) {
		Log.d("WatchOrderActivity", "centerOsmMap " + inProgress);
		ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
		if (!inProgress) {
			if (taxiOrder.getPickupAddress().hasCoordinates()) {
				points.add(taxiOrder.getPickupAddress().toGeoPoint());
			}
		} else if (taxiOrder.getDestinationAddress().hasCoordinates()) {
			points.add(taxiOrder.getDestinationAddress().toGeoPoint());
		}
		if (taxiMarker != null) {
			GeoPoint gp = taxiMarker.getPosition();
			if ((gp.getLatitude() != 0.0) && (gp.getLongitude() != 0.0)) {
				points.add(gp);
			}
		}

		if (routeOverlay != null) {
			for (GeoPoint gp : routeOverlay.getPoints()) {
				points.add(gp);
			}
		}

		if (points.size() > 0) {
			double minLon = Double.MAX_VALUE;
			// The max starts at the most negative value, so points west or south of zero count.
			double maxLon = -Double.MAX_VALUE;
			double minLat = Double.MAX_VALUE;
			double maxLat = -Double.MAX_VALUE;
			for (GeoPoint point : points) {
				minLon = minLon > point.getLongitude() ? point.getLongitude() : minLon;
				minLat = minLat > point.getLatitude() ? point.getLatitude() : minLat;
				maxLon = maxLon < point.getLongitude() ? point.getLongitude() : maxLon;
				maxLat = maxLat < point.getLatitude() ? point.getLatitude() : maxLat;
			}
			// Example: at latitude 52°, a box from 52.00 to 52.01 grows by about 0.0009° to the
			// north and south. East and west it grows by 100 / (6366198·cos 52°) in degrees, about
			// 0.00146°.
			final int worldDistance = 100;
			final LatLng northEast = offsetCoordinate(new LatLng(maxLat, maxLon), worldDistance, worldDistance);
			final LatLng southWest = offsetCoordinate(new LatLng(minLat, minLon), -worldDistance, -worldDistance);

			// BoundingBoxE6 takes its bounds in the order north, east, south, west.
			BoundingBoxE6 b = new BoundingBoxE6(northEast.latitude, northEast.longitude, southWest.latitude, southWest.longitude);
			mapView.zoomToBoundingBox(b, true);
		} else {
			Location lastKnownLocation = com.quanenor.tma.util.LocationHelper.getInstance().bestLastLocation();
			if ((lastKnownLocation != null) && (lastKnownLocation.getLatitude() != 0.0) && (lastKnownLocation.getLongitude() != 0.0)) {
				mapView.getController().setCenter(new GeoPoint(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
			} else {
				mapView.getController().setCenter(App.getInstance().getCurrentCorporateGeoPoint());
			}
			mapView.getController().setZoom(14);
		}
	}

	/**
	 * A background-priority looper thread; workerHandler posts to it until stopHandlerThread quits
	 * it in onDestroy.
	 */
	private void startHandlerThread() {
		handlerThread = new HandlerThread("WatchOrderActivity", Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		workerHandler = new Handler(handlerThread.getLooper());
	}

	/**
	 * HandlerThread.quit discards queued messages that have not yet run, such as pending RouteTask
	 * or OrderStatusPoller posts.
	 */
	private void stopHandlerThread() {
		if (handlerThread != null) {
			handlerThread.quit();
			handlerThread = null;
		}
		handlerThread = null;
	}

	/**
	 * Sets the tile source from App's tile URL and limits map zoom to 8–18. It centres on the last
	 * known location or the corporate point, then adds start and end markers for whichever order
	 * addresses have coordinates. Without a map view, the map block and bottom bar are hidden and
	 * the error block is shown.
	 */
	private void setupMap() {
		if (mapView != null) {
			mapView.setTileSource(new WatchOrderTileSource(WatchOrderActivity.this, "Quanenor OSM", 0, 18, 256, ".png", new String[]{App.getInstance().getMapTilesSourceUrl()}));
			mapView.setMultiTouchControls(true);
			mapView.setMinZoomLevel(8);
			mapView.setMaxZoomLevel(18);
			Location lastKnownLocation = com.quanenor.tma.util.LocationHelper.getInstance().bestLastLocation();
			// A location with a latitude or longitude of exactly 0 is treated as missing.
			if ((lastKnownLocation != null) && (lastKnownLocation.getLatitude() != 0.0) && (lastKnownLocation.getLongitude() != 0.0)) {
				mapView.getController().setCenter(new GeoPoint(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
			} else {
				mapView.getController().setCenter(App.getInstance().getCurrentCorporateGeoPoint());
			}
			mapView.getController().setZoom(14);
			if (taxiOrder != null) {
				if (taxiOrder.getPickupAddress().hasCoordinates()) {
					startMarker = new org.osmdroid.views.overlay.Marker(mapView);
					startMarker.setPosition(taxiOrder.getPickupAddress().toGeoPoint());
					startMarker.setAnchor(0.5f, 0.5f);
					startMarker.setIcon(getResources().getDrawable(R.drawable.ic_map_start));
					mapView.getOverlays().add(startMarker);
				}
				if (taxiOrder.getDestinationAddress().hasCoordinates()) {
					endMarker = new org.osmdroid.views.overlay.Marker(mapView);
					endMarker.setPosition(taxiOrder.getDestinationAddress().toGeoPoint());
					endMarker.setAnchor(0.5f, 0.5f);
					endMarker.setIcon(getResources().getDrawable(R.drawable.ic_map_end));
					mapView.getOverlays().add(endMarker);
				}
				mapView.invalidate();

			}
		}
		mapBlock.setVisibility((mapView != null) ? View.VISIBLE : View.GONE);
		mapErrorBlock.setVisibility((mapView != null) ? View.GONE : View.VISIBLE);
		bottomBar.setVisibility((mapView != null) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Needs both the order and its TaxiOrder; if either is null, nothing happens. Otherwise it
	 * marks the order submitted and active, queues an OrderStatusPoller on the worker thread, and
	 * shows the wait dialog.
	 */
	final void sendOrderToTaxi() {
		if ((taxiOrder != null) && (order != null)) {
			submitted = true;
			orderActive = true;
			workerHandler.post(new OrderStatusPoller(WatchOrderActivity.this, order));
			showProgressDialog(R.string.please_wait);
		}
	}

	private void markOrderInactive() {
		orderActive = false;
	}

	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		analyticsTracker = App.getInstance().getTracker();
		startHandlerThread();
		setContentView(R.layout.activity_watch_order);
		this.paymentService = new PaymentServiceClient(WatchOrderActivity.this, null, "WatchOrderActivity");
		this.order = getIntent().getParcelableExtra("order");
		// An order placed from the form's dialog is still pending here.
		App.getInstance().resetLocalData();
		// Each key is compared with equals rather than looked up with get, so a match depends on
		// equals alone and not on hashCode.
		HashMap<Order, TaxiOrder> taxiOrders = App.getInstance().getTaxiOrders();
		for (Order order : taxiOrders.keySet()) {
			if (order.equals(this.order)) {
				this.taxiOrder = taxiOrders.get(order);
			}
		}
		driverNameView = (TextView) findViewById(R.id.driver_name_tv);
		driverNameView.setSelected(true);
		carNameView = (TextView) findViewById(R.id.car_name_tv);
		carNameView.setSelected(true);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setSelected(true);
		mapBlock = findViewById(R.id.map_block);
		mapErrorBlock = findViewById(R.id.map_error_block);
		bottomBar = findViewById(R.id.bottom_bar_layout);
		mapView = (MapView) findViewById(R.id.osm_map_view);
		ImageView backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new OpenCurrentOrdersListener(WatchOrderActivity.this));
		Button callButton = (Button) findViewById(R.id.call_btn);
		callButton.setOnClickListener(new WatchOrderCallClickListener(WatchOrderActivity.this));
		setupMap();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopHandlerThread();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unbinding pairs with bind in onResume, and orderActive is cleared on every pause.
		paymentService.unbind();
		markOrderInactive();
	}

	@Override
	protected void onResume() {
		super.onResume();
		analyticsTracker.setScreenName("WatchOrderActivity");
		analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        App.getInstance().ensureSession();
		paymentService.bind();
		// A missing TaxiOrder gets a dialog that cannot be cancelled and whose button goes to
		// WatchOrderCloseListener. The map refresh below is still posted.
		if (taxiOrder == null) {
			MessageDialog md = new MessageDialog(WatchOrderActivity.this, getString(R.string.watching_order_is_not_posible_order_data_is_missing), null);
			md.setPositiveButton(R.string.ok, new WatchOrderCloseListener(WatchOrderActivity.this));
			md.setCancelable(false);
			md.show();
		}
		if (mapView != null) {
			// The handler belongs to the main thread, so WatchOrderRefreshRunnable runs on the UI
			// thread 500 ms after each resume.
			Handler handler = new Handler();
			handler.postDelayed(new WatchOrderRefreshRunnable(WatchOrderActivity.this), 500);
		}
	}

	@Override
	public void onFailure() {
		// The connection callback can arrive off the UI thread, so the dialog is shown through
		// runOnUiThread.
		runOnUiThread(new WatchOrderUpdateDialogRunnable(WatchOrderActivity.this));
	}

	@Override
	public void onError() {

	}
}
