/*
 * Runs the address lookup for the autocomplete text and moves the results into
 * AddressAutoCompleteAdapter. performFiltering runs on the Filter's worker thread and geocodes the
 * text near the best last known location, or the app's corporate point when there is none.
 * publishResults runs on the UI thread and replaces the adapter's items with complete addresses up
 * to its resultLimit. It then resets the limit and refreshes the list.
 */
package com.quanenor.tma.ui.adapter;

import android.location.Address;
import android.location.Location;
import android.widget.Filter;

import com.quanenor.tma.application.App;
import com.quanenor.tma.geocoding.AddressLocator;
import com.quanenor.tma.util.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

class AddressFilter extends Filter{
	final AddressAutoCompleteAdapter adapter;

	AddressFilter(AddressAutoCompleteAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public CharSequence convertResultToString(Object resultValue) {
		return resultValue == null ? null : ((Address) resultValue).getAddressLine(0);
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// An empty list is the default, so a null or blank constraint publishes no items and
		// clears the adapter.
		results.values = new ArrayList<Address>();
		results.count = 0;

		if (constraint != null && constraint.toString().trim().length() > 0) {

			AddressLocator locator = new AddressLocator(2);
			GeoPoint geoPoint;
			Location l = LocationHelper.getInstance().bestLastLocation();
			// A location with latitude or longitude exactly 0 counts as missing and falls back to
			// the corporate point.
			if (l != null && l.getLatitude() != 0 && l.getLongitude() != 0) {
				geoPoint = new GeoPoint(l.getLatitude(), l.getLongitude());
			} else {
				geoPoint = App.getInstance().getCurrentCorporateGeoPoint();
			}

			// geocode returns the list directly, so this worker thread waits for the lookup.
			List<com.quanenor.lib.api.http.type.Address> list = locator.geocode(constraint.toString(), geoPoint.getLatitude(), geoPoint.getLongitude());

			results.values = list;
			results.count = list.size();
		}

		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (results.values != null) {
			adapter.clear();

			int i = 0;

			for (com.quanenor.lib.api.http.type.Address addressItem : ((ArrayList<com.quanenor.lib.api.http.type.Address>) results.values)) {

				// With resultLimit 3, only the first three complete addresses are added; with
				// -1 the counter never matches and all are added.
				if (i == adapter.resultLimit)
					break;

				// Incomplete addresses are skipped and do not count toward the limit.
				if (addressItem.isComplete()) {
					adapter.add(addressItem);
					i++;
				}
			}

			// Resetting here makes a limit apply to one publish only.
			adapter.resultLimit = -1;

			adapter.notifyDataSetChanged();
			if (adapter.listView != null) {
				adapter.listView.updateHeight();
				adapter.listView.invalidateViews();
			}
		}
	}
}
