/*
 * Centres the map on the best last known location and starts reverse geocoding it, showing a
 * progress bar and loading text while that runs. If no usable location exists, it shows an error
 * toast, clears the current mode's address and shows the enter-address hint.
 */
package com.quanenor.tma.ui.activity;

import android.location.Location;
import android.view.View;

import com.quanenor.tma.application.App;
import com.quanenor.tma.util.LocationHelper;
import com.quanenor.tma.warszawasimtaxi.R;

import org.osmdroid.util.GeoPoint;

class MyLocationClickListener implements View.OnClickListener {
    final MainAdvancedActivity activity;

    MyLocationClickListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hides the arrival time, prices and messages first, so only the progress bar shows while
        // the address loads.
        activity.simulateProgressBar.setVisibility(View.VISIBLE);
        activity.arrivalTimeTv.setVisibility(View.GONE);
        activity.priceTv.setVisibility(View.GONE);
        activity.estimatedPriceTv.setVisibility(View.GONE);
        activity.simulateConnectionErrorTv.setVisibility(View.GONE);
        activity.simulateEnterAddressTv.setVisibility(View.GONE);
        activity.setAddressTextForMode(activity.getString(R.string.address_loading));

        Location location = LocationHelper.getInstance().bestLastLocation();
        // A latitude or longitude of exactly 0 counts as no fix, just like a null location.
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            // The same coordinates drive both the map animation and the reverse geocode, so the
            // address matches the map centre.
            activity.mapView.getController().animateTo(new GeoPoint(location.getLatitude(), location.getLongitude()));
            activity.reverseGeocode(new GeoPoint(location.getLatitude(), location.getLongitude()));
        } else {
            App.getInstance().showToast(R.string.my_location_error);
            // Clears the address through the silent setter instead of setAddressForMode.
            activity.setAddressForModeSilently(null);

            // Undoes the loading state, leaving only the enter-address hint visible.
            activity.simulateProgressBar.setVisibility(View.GONE);
            activity.arrivalTimeTv.setVisibility(View.GONE);
            activity.priceTv.setVisibility(View.GONE);
            activity.estimatedPriceTv.setVisibility(View.GONE);
            activity.simulateConnectionErrorTv.setVisibility(View.GONE);
            activity.simulateEnterAddressTv.setVisibility(View.VISIBLE);
        }
    }
}
