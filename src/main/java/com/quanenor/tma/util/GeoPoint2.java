package com.quanenor.tma.util;

/**
 * Plain mutable latitude and longitude pair, in degrees.
 */
public class GeoPoint2 {
	public double latitude = 0.0;
	public double longitude = 0.0;
	public GeoPoint2(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
