package org.osmdroid.bonuspack.routing;

import android.content.Context;

import org.osmdroid.views.overlay.Polyline;

/**
 * Stand-in for osmbonuspack's RoadManager overlay builder (obfuscated name d; a = buildRoadOverlay):
 * a Polyline through the road's points.
 */
public class d
{
	public static Polyline a(Road road, Context context)
	{
		Polyline line = new Polyline(context);
		line.setPoints(road.mRouteHigh);
		return line;
	}
}
