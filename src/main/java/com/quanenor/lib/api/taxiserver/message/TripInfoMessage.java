/*
 * Decodes the type-8 trip report, read in this order: a 2-byte code, a 2-byte order status, a
 * vehicle record, distance in coordinate format, an 8-byte arrival time and a 2-byte travel time.
 * Distance is in millionths, so 2500000 becomes 2.5, and travel time can be at most 65535.
 */
package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.exception.MessageDecodeException;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.lib.api.taxiserver.type.VehicleInfo;

import java.util.Date;

public class TripInfoMessage extends Message {
	
	public int code = 0;
	public OrderStatus orderStatus = new OrderStatus();
	public VehicleInfo position = new VehicleInfo();
	public double distance = 0;
	public Date arrivalTime = new Date();
	public int travelTime = 0;

	public TripInfoMessage() {
		super ();
		this.messageType = 8; 
	}

	@Override
	public void fromBytes(ByteQueue bytes) throws MessageDecodeException {
		
		this.code = decodeShort(bytes);
		this.orderStatus = decodeOrderStatus(bytes);
		this.position = decodeTaxiStatus(bytes);
		this.distance = decodeCoordinate(bytes);
		this.arrivalTime = decodeDate(bytes);
		this.travelTime = decodeShort(bytes);
	
	}
	
	
	
}
