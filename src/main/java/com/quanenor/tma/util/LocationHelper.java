package com.quanenor.tma.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.quanenor.tma.application.App;

/**
 * Single shared instance bound to the application context.
 */
public class LocationHelper {
    private LocationManager locationManager;
    private static final LocationHelper instance = new LocationHelper();

    private LocationHelper() {
        this.locationManager = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    private Location lastKnownLocation(final String provider) {
        try {
            final Context context = App.getInstance().getApplicationContext();
            // Reading a last location needs either location permission.
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ||
                    android.support.v4.app.ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                return locationManager.getLastKnownLocation(provider);
            } else {
                return null;
            }
        } catch (IllegalArgumentException e) {
            // An unknown or missing provider throws this; treated as no location.
            return null;
        }
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    /**
     * Picks between GPS and network fixes: a GPS fix more than two minutes newer wins outright;
     * one more than two minutes older loses; otherwise the more accurate wins, with ties going to
     * the newer.
     */
    public Location bestLastLocation() {
        final Location fastProviderLocation = this.lastKnownLocation(LocationManager.GPS_PROVIDER);
        final Location netProviderLocation = this.lastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location result = netProviderLocation;

        if (fastProviderLocation != null) {
            if (netProviderLocation == null) {
                result = fastProviderLocation;
            } else {

                final long timeDelta = fastProviderLocation.getTime() - netProviderLocation.getTime();
                final boolean isSignificantlyOlder = timeDelta < -2 * 60 * 1000;
                final boolean isMoreThan2MinNewer = timeDelta > 2 * 60 * 1000;
                final boolean isNewer = timeDelta > 0;

                if (isMoreThan2MinNewer) {
                    result = fastProviderLocation;
                } else if (!isSignificantlyOlder) {
                    // Accuracy is a radius in metres, so smaller is better; the cast drops
                    // fractions, so differences under 1 m count as equal.
                    final int accuracyDelta = (int) (fastProviderLocation.getAccuracy() - netProviderLocation.getAccuracy());
                    final boolean isLessAccurate = accuracyDelta > 0;
                    final boolean isMoreAccurate = accuracyDelta < 0;

                    if (isMoreAccurate) {
                        result = fastProviderLocation;
                    } else if (isNewer && !isLessAccurate) {
                        result = fastProviderLocation;
                    }
                }
            }

        }
        return result;

    }
}
