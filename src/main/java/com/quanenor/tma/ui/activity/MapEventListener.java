package com.quanenor.tma.ui.activity;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.GeoPoint;

/**
 * Map event listener for one point; the handler for ZoomEvent centers and geocodes only while zoomPending
 * is set.
 */
class MapEventListener implements MapListener
{
	final IndicateAddressActivity activity;
	final GeoPoint point;

	MapEventListener(IndicateAddressActivity activity, GeoPoint point)
	{
		this.activity = activity;
		this.point = point;
	}

	@Override
	public boolean onScroll(ScrollEvent event)
	{
		// Returns true to mark the event as handled.
		return true;
	}

	@Override
	public boolean onZoom(ZoomEvent event)
	{
		if (activity.zoomPending)
		{
			activity.mapView.getController().animateTo(point);
			activity.reverseGeocode(point);
		}
		return true;
	}
}
