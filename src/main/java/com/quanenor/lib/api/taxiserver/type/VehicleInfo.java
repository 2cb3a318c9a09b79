package com.quanenor.lib.api.taxiserver.type;

/**
 * The taxi assigned to an order: its driver, vehicle, position and state.
 */
public class VehicleInfo {
	public int id = 0;
	public String driverName = "";
	public String registrationNumber = "";
	public String model = "";
	public double latitude = 0;
	public double longitude = 0;
	/**
	 * This is a bare state number, not an OrderStatus, and it is 0 until set.
	 */
	public int status = 0;
}
