package org.osmdroid.bonuspack.routing;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;

/**
 * Stand-in for osmbonuspack's org.osmdroid.bonuspack.routing.Road: the points of a route.
 */
public class Road
{
	public final ArrayList<GeoPoint> mRouteHigh;

	public Road(ArrayList<GeoPoint> waypoints)
	{
		mRouteHigh = new ArrayList<GeoPoint>(waypoints);
	}
}
