/*
 * A mutable coordinate pair whose public fields the constructor sets.
 */
package com.quanenor.tma.util;

public class LatLng {
	public double latitude = 0.0;
	public double longitude = 0.0;
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
