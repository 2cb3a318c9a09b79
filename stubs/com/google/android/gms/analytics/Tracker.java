package com.google.android.gms.analytics;

/**
 * Stand-in for com.google.android.gms.analytics.Tracker of Google Play services, under the real
 * name some callers use; the obfuscated callers use q.
 */
public class Tracker extends q
{
}
