/*
 * Decodes the type-10 result of a simulated trip: a 2-byte status, a vehicle record, distance, an
 * 8-byte arrival time, price and a 2-byte travel time. Distance and price reuse the coordinate
 * format, a 4-byte int in millionths, so 1500000 decodes to 1.5.
 */
package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.exception.MessageDecodeException;
import com.quanenor.lib.api.taxiserver.type.VehicleInfo;

import java.util.Date;

public class SimulateReplayResult extends Message {
	
	public int status = 0;
	public VehicleInfo position = new VehicleInfo();
	public double distance = 0;
	public Date arrivalTime = new Date();
	public double price = 0;
	public int travelTime = 0;

	public SimulateReplayResult() {
		super ();
		this.messageType = 10;
	}

	@Override
	public void fromBytes(ByteQueue bytes) throws MessageDecodeException {
		
		this.status = decodeShort(bytes);
		this.position = decodeTaxiStatus(bytes);
		this.distance = decodeCoordinate(bytes);
		this.arrivalTime = decodeDate(bytes);
		this.price = decodeCoordinate(bytes);
		this.travelTime = decodeShort(bytes);
	}
	
	@Override
	public String toString () {
		
		// The vehicle record is left out of this text.
		String ret = "SimulateReplay [m_status=" + this.status + ", m_distance=" + this.distance + ", " +
				"m_arrival_time=" + this.arrivalTime + ", m_price=" + this.price + ", m_travel_time=" + this.travelTime + "]";
		
		return ret;
	}
	
}
