/*
 * Location listener that only tracks provider availability. Disabling a provider shows the
 * disabled-location notice and hides the my-location button; enabling one reverses both.
 */
package com.quanenor.tma.ui.activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;

class ProviderStateListener implements LocationListener
{
	final IndicateAddressActivity activity;

	ProviderStateListener(IndicateAddressActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Position updates and status changes are ignored; only the enabled and disabled callbacks
	 * change the view.
	 */
	@Override
	public void onLocationChanged(Location location)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
		activity.gpsDisabledText.setVisibility(View.VISIBLE);
		activity.myLocationButton.setVisibility(View.GONE);
	}

	@Override
	public void onProviderEnabled(String provider)
	{
		activity.gpsDisabledText.setVisibility(View.GONE);
		activity.myLocationButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}
}
