package org.osmdroid.bonuspack.routing;

import android.content.Context;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;

/**
 * Stand-in for osmbonuspack's road manager (obfuscated name a; b = getRoad(waypoints)). No routing
 * server is here, so the road is the straight line through the waypoints in order.
 */
public class a_2
{
	public a_2(Context context)
	{
	}

	public Road b(ArrayList<GeoPoint> waypoints)
	{
		return new Road(waypoints);
	}
}
