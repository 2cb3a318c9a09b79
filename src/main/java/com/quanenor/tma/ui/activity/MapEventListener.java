package com.quanenor.tma.ui.activity;

import org.osmdroid.b.d;
import org.osmdroid.b.e;
import org.osmdroid.b.f;
import org.osmdroid.util.GeoPoint;

/**
 * Map event listener for one point; the handler for f centers and geocodes only while zoomPending
 * is set.
 */
class MapEventListener implements d
{
	final IndicateAddressActivity activity;
	final GeoPoint point;

	MapEventListener(IndicateAddressActivity activity, GeoPoint point)
	{
		this.activity = activity;
		this.point = point;
	}

	@Override
	public boolean a(e event)
	{
		// Returns true to mark the event as handled.
		return true;
	}

	@Override
	public boolean a(f event)
	{
		if (activity.zoomPending)
		{
			activity.mapView.getController().a(point);
			activity.reverseGeocode(point);
		}
		return true;
	}
}
