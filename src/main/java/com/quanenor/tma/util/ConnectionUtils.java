/*
 * Checks location and network state through system services. ensureNetwork turns a missing
 * connection into an error dialog and a false result.
 */
package com.quanenor.tma.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanenor.lib.api.http.ErrorHelper;

public class ConnectionUtils {
	
	public static boolean isGpsEnabled(Activity activity) {
        // Reports only whether the GPS provider is switched on, not whether a fix exists.
        LocationManager service = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return enabled;
    }

	/**
	 * True when the mobile or Wi-Fi network is connected or still connecting. A null context, a
	 * null manager or any other network type gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
			        .getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
		        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		        if (netInfo != null)
		            haveConnectedMobile = netInfo.isConnectedOrConnecting();
		        netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		        if (netInfo != null)
		            haveConnectedWifi = netInfo.isConnectedOrConnecting();
		    }
		}

        return haveConnectedWifi || haveConnectedMobile;
    }
	
	/**
	 * With no network, shows an error dialog whose button does nothing and returns false so the
	 * caller can stop; otherwise returns true.
	 */
	public static boolean ensureNetwork(Activity context) {
		if (!isNetworkAvailable(context)) {
	        DialogInterface.OnClickListener dummyCallback = new EmptyClickListener();	        
			ErrorHelper.showError(context, null, dummyCallback);
	        return false;
		} else {
			return true;
		}		
	}
}
