/*
 * Adds one taxi marker to the map for a reported position and skips positions whose latitude or
 * longitude is exactly zero.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.taxiserver.type.TaxiPositionType;
import com.quanenor.tma.warszawasimtaxi.R;

import org.osmdroid.util.GeoPoint;

class TaxiMarkerRunnable implements Runnable {
    final MainAdvancedActivity activity;
    final TaxiPositionType place;

    TaxiMarkerRunnable(MainAdvancedActivity activity, TaxiPositionType place) {
        this.activity = activity;
        this.place = place;
    }

    @Override
    public void run() {
        if (place.latitude != 0 && place.longitude != 0) {
            org.osmdroid.views.overlay.Marker taxiMarker = new org.osmdroid.views.overlay.Marker(activity.mapView);
            taxiMarker.setPosition(new GeoPoint(place.latitude, place.longitude));
            // An anchor of 0.5, 0.5 centres the icon on the taxi's point.
            taxiMarker.setAnchor(0.5f, 0.5f);
            taxiMarker.setIcon(activity.getResources().getDrawable(R.drawable.ic_taxi_small));
            activity.mapView.getOverlays().add(taxiMarker);
            // Also recorded in taxiOverlays, so taxi markers can be told apart from the map's
            // other overlays.
            activity.taxiOverlays.add(taxiMarker);
        }
    }
}
