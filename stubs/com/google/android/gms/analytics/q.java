package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Analytics Tracker of Google Play services (obfuscated name q):
 * a(String) = setScreenName, a(Map) = send. No analytics service here: hits are kept in memory.
 */
public class q
{
	public String screenName;
	public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

	public void a(String screenName)
	{
		this.screenName = screenName;
	}

	public void a(Map<String, String> hit)
	{
		sent.add(hit);
	}
}
