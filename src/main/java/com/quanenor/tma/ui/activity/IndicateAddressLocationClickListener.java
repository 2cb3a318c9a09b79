/*
 * Click handler that moves the map to the device's best last known location and reverse geocodes
 * that point. When no usable fix exists, it shows an error toast instead.
 */
package com.quanenor.tma.ui.activity;

import android.location.Location;
import android.view.View;

import com.quanenor.tma.application.App;
import com.quanenor.tma.util.LocationHelper;
import com.quanenor.tma.warszawasimtaxi.R;

import org.osmdroid.util.GeoPoint;

class IndicateAddressLocationClickListener implements View.OnClickListener
{
	final IndicateAddressActivity activity;

	IndicateAddressLocationClickListener(IndicateAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.streetText.setVisibility(View.GONE);
		activity.cityText.setVisibility(View.GONE);
		activity.invalidAddressText.setVisibility(View.GONE);
		activity.indicateText.setVisibility(View.GONE);

		Location location = LocationHelper.getInstance().bestLastLocation();
		// A null location counts as no fix, and so does a latitude or longitude of exactly zero.
		if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0)
		{
			activity.mapView.getController().animateTo(new GeoPoint(location.getLatitude(), location.getLongitude()));
			activity.reverseGeocode(new GeoPoint(location.getLatitude(), location.getLongitude()));
		}
		else
		{
			App.getInstance().showToast(R.string.my_location_error);
			// With no fix, showAddress(null) resets the address area and the progress bar shown
			// above is hidden again.
			activity.showAddress(null);
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
