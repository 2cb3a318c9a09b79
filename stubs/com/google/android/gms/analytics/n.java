package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for HitBuilders.ScreenViewBuilder of Google Play services analytics (obfuscated name n):
 * a() = build().
 */
public class n
{
	public Map<String, String> a()
	{
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "screenview");
		return hit;
	}
}
