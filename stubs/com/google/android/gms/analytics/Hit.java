package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the hit base class of Google Play services analytics: mergeTo copies this hit's
 * values onto another, format formats a hit's fields the way the library does: keys sorted, null,
 * empty, 0 and false values left out.
 */
public abstract class Hit
{
	public abstract void mergeTo(Hit target);

	public static String format(Object hitParams)
	{
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<?, ?> e : new TreeMap<Object, Object>((Map<?, ?>) hitParams).entrySet())
		{
			Object v = e.getValue();
			if (v == null || "".equals(v) || Boolean.FALSE.equals(v)
					|| (v instanceof Number && ((Number) v).doubleValue() == 0))
			{
				continue;
			}
			sb.append(sb.length() == 0 ? "" : ", ").append(e.getKey()).append('=').append(v);
		}
		return "{" + sb + "}";
	}
}
