/*
 * Reverse geocodes one coordinate in the background. onPreExecute clears the current address and
 * hides the address texts behind a progress bar. doInBackground looks up the point. onPostExecute
 * hides the bar and passes the result, which may be null, to showAddress.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.geocoding.AddressLocator;
import com.quanenor.tma.util.LatLng;

import java.util.List;

class GeocodeTask extends AsyncTask<LatLng, Void, Address>
{
	final IndicateAddressActivity activity;
	
	GeocodeTask(IndicateAddressActivity activity)
	{
		this.activity = activity;
	}
	
	protected Address fetchAddress(LatLng... params)
	{
		Address result = null;
		if (params.length > 0)
		{
			// Only the first hit is used, and only when isComplete accepts it. With no hits, an
			// incomplete first hit or no parameters, the result stays null.
			AddressLocator locator = new AddressLocator(2);
			List<Address> list = locator.reverseGeocode(params[0].latitude, params[0].longitude);
        	if (list.size() > 0 && list.get(0).isComplete())
        		result = list.get(0);
		}
		return result;
	}
	
	protected void showResult( Address address)
	{
		activity.progressBar.setVisibility(View.GONE);
		activity.showAddress(address);
	}
	
	@Override
	protected Address doInBackground(LatLng... params)
	{
		return fetchAddress(params);
	}
	
	@Override
	protected void onPostExecute(Address result)
	{
		showResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		activity.currentAddress = null;
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.streetText.setVisibility(View.GONE);
		activity.cityText.setVisibility(View.GONE);
		activity.invalidAddressText.setVisibility(View.GONE);
		activity.indicateText.setVisibility(View.GONE);
	}
}
