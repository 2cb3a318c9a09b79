/*
 * Asks the bonuspack RoadManager for a road between two points, builds a polyline overlay from it
 * and posts that overlay to the UI thread for drawing.
 */
package com.quanenor.tma.ui.activity;

import java.util.ArrayList;

import org.osmdroid.bonuspack.routing.RoadManager;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;

class RouteTask implements Runnable
{
	final WatchOrderActivity activity;
	private GeoPoint start;
	private GeoPoint end;
	/**
	 * Passed on to updateRouteOverlay along with the overlay.
	 */
	boolean inProgress;
	
	public RouteTask(WatchOrderActivity activity, GeoPoint start, GeoPoint end, boolean inProgress)
	{
		this.activity = activity;
		this.start = start;
		this.end = end;
		this.inProgress = inProgress;
	}
	
	public void deliverRoute(Polyline route)
	{
		activity.runOnUiThread(new RouteDisplayRunnable(this, route));
	}
	
	@Override
	public void run()
	{
		ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
		points.add(start);
		points.add(end);
		
		// The road lookup runs on whichever thread calls run; only the overlay update moves onto
		// the UI thread, through deliverRoute.
		deliverRoute(RoadManager.buildRoadOverlay(new RoadManager(activity).getRoad(points), activity));
	}
}
