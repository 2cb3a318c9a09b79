package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Analytics Tracker of Google Play services. No analytics service here:
 * hits are kept in memory.
 */
public class Tracker
{
	public String screenName;
	public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

	public void setScreenName(String screenName)
	{
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit)
	{
		// Unlike Google Analytics, the screen name is not added to the hit.
		sent.add(hit);
	}
}
