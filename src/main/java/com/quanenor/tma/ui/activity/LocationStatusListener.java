/*
 * Switches between the GPS warning and the locate-me control as location providers are enabled or
 * disabled; location and status updates are ignored.
 */
package com.quanenor.tma.ui.activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;

class LocationStatusListener implements LocationListener {
    final MainAdvancedActivity activity;

    LocationStatusListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Enabling hides the warning and shows the button; disabling does the reverse, so after
        // either call only one of the two is visible.
        activity.gpsWarningTv.setVisibility(View.GONE);
        activity.locateMe.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProviderDisabled(String provider) {
        activity.gpsWarningTv.setVisibility(View.VISIBLE);
        activity.locateMe.setVisibility(View.GONE);
    }
}
