/*
 * An eager singleton that picks the better of the last known GPS and network fixes. The instance
 * is built when the class loads and takes its LocationManager from App, so App must exist first.
 * Both lookups pass through a permission check and return null rather than throwing.
 */
package com.quanenor.tma.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.quanenor.tma.application.App;

public class LocationHelper {
    private LocationManager locationManager;
    private static final LocationHelper instance = new LocationHelper();

    private LocationHelper() {
        this.locationManager = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Null when neither location permission is granted or the manager does not know the provider.
     */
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
            return null;
        }
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    /**
     * Network is the default, and the result is null when both fixes are missing. A GPS fix wins
     * when it is over two minutes newer and loses when it is over two minutes older. Inside that
     * window it wins if it is more accurate, or if it is newer and no less accurate. For example,
     * GPS 30 s newer with 10 m accuracy against 25 m gives a delta of -15 and picks GPS. GPS 60 s
     * older with 50 m against 20 m keeps the network fix.
     */
    public Location bestLastLocation() {
        final Location gpsLocation = this.lastKnownLocation(LocationManager.GPS_PROVIDER);
        final Location networkLocation = this.lastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location result = networkLocation;

        if (gpsLocation != null) {
            if (networkLocation == null) {
                result = gpsLocation;
            } else {

                final long timeDelta = gpsLocation.getTime() - networkLocation.getTime();
                final boolean isSignificantlyOlder = timeDelta < -2 * 60 * 1000;
                final boolean isMoreThan2MinNewer = timeDelta > 2 * 60 * 1000;
                final boolean isNewer = timeDelta > 0;

                if (isMoreThan2MinNewer) {
                    result = gpsLocation;
                } else if (!isSignificantlyOlder) {
                    // Accuracy is a radius, so a lower value is better. The int cast drops
                    // fractions, so differences under 1 m count as equal.
                    final int accuracyDelta = (int) (gpsLocation.getAccuracy() - networkLocation.getAccuracy());
                    final boolean isLessAccurate = accuracyDelta > 0;
                    final boolean isMoreAccurate = accuracyDelta < 0;

                    if (isMoreAccurate) {
                        result = gpsLocation;
                    } else if (isNewer && !isLessAccurate) {
                        result = gpsLocation;
                    }
                }
            }

        }
        return result;

    }
}
