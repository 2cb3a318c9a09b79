package com.quanenor.lib.api.taxiserver.type;

import com.quanenor.lib.api.http.type.Address;

import java.util.Date;

/**
 * An order as the taxi server sees it, fields in wire order. The order builders store the
 * address crosswise (city in street, street in city, house number in district); the address
 * getters turn it back.
 */
public class TaxiOrder {
	public long orderId = 0;
	public OrderStatus status = new OrderStatus();
	public String clientName = "";
	public String clientPhone = "";
	public String notes = "";
	public String pickupCity = "";
	public String pickupDistrict = "";
	public String pickupStreet = "";
	public double pickupLatitude = 0;
	public double pickupLongitude = 0;
	public String destinationCity = "";
	public String destinationDistrict = "";
	public String destinationStreet = "";
	public double destinationLatitude = 0;
	public double destinationLongitude = 0;
	public Date orderTime = new Date();
	/**
	 * This is the same Date object as orderTime, not a copy. AddOrderResultRunnable compares the
	 * two with != to tell an immediate order from a scheduled one, so assign a new Date for a
	 * scheduled pickup.
	 */
	public Date pickupTime = orderTime;
	public String driverName = "";
	public String vehicleModel = "";
	public String vehiclePlate = "";
	public long corporateId = 0;
	public String serviceName = "";

	public Address getPickupAddress() {
		return toAddress(pickupStreet, pickupCity, pickupDistrict, pickupLatitude, pickupLongitude);
	}

	public Address getDestinationAddress() {
		return toAddress(destinationStreet, destinationCity, destinationDistrict, destinationLatitude, destinationLongitude);
	}

	/**
	 * The parameters run city, street, houseNumber, but the getters pass street, city, district.
	 * That swap undoes the crosswise storage.
	 */
	private static Address toAddress(String city, String street, String houseNumber, double latitude, double longitude) {
		Address address = new Address();
		address.city = city;
		address.street = street;
		address.houseNumber = houseNumber;
		address.latitude = latitude;
		address.longitude = longitude;
		return address;
	}
}
