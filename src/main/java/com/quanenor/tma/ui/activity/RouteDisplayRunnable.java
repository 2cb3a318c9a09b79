/*
 * UI-thread step that hands a computed route overlay, with the owner's inProgress flag, to the
 * activity; a null route is skipped.
 */
package com.quanenor.tma.ui.activity;

import org.osmdroid.views.overlay.Polyline;

class RouteDisplayRunnable implements Runnable
{
	final RouteTask owner;
	final Polyline route;

	RouteDisplayRunnable(RouteTask owner, Polyline route)
	{
		this.owner = owner;
		this.route = route;
	}

	@Override
	public void run()
	{
		if (route != null)
		{
			owner.activity.updateRouteOverlay(route, owner.inProgress);
		}
	}
}
