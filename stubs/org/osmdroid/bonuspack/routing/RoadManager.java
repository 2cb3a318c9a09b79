package org.osmdroid.bonuspack.routing;

import android.content.Context;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;

/**
 * Stand-in for osmbonuspack's RoadManager. No routing server is here, so the road is the straight
 * line through the waypoints in order.
 */
public class RoadManager
{
	public RoadManager(Context context)
	{
	}

	public Road getRoad(ArrayList<GeoPoint> waypoints)
	{
		return new Road(waypoints);
	}

	/** A Polyline through the road's points. */
	public static Polyline buildRoadOverlay(Road road, Context context)
	{
		Polyline line = new Polyline(context);
		line.setPoints(road.mRouteHigh);
		return line;
	}
}
