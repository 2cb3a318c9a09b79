package com.quanenor.lib.api.taxiserver.type;

/**
 * A taxi near the user: its id, position and heading (0..255 for a full turn).
 */
public class TaxiPositionType {
	public int vehicleId = 0;
	public double latitude = 0;
	public double longitude = 0;
	/**
	 * There are 256 steps per full turn, so 64 is a quarter turn (90 degrees) and 128 is half a
	 * turn.
	 */
	public int heading = 0;
}
