/*
 * Decodes the type-255 reply that carries a whole session snapshot: an 8-byte timestamp, an 8-byte
 * session id, a 2-byte order status, the full order and the vehicle record, read in that order.
 * This matches the order FullStateRequest.toBytes writes, so the two must change together.
 */
package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.exception.MessageDecodeException;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.lib.api.taxiserver.type.VehicleInfo;

import java.util.Date;

public class FullStateMessage extends Message {
	public Date time = new Date();
	public long sessionId = 0;
	public OrderStatus orderStatus = new OrderStatus();
	public TaxiOrder state = new TaxiOrder();
	public VehicleInfo position = new VehicleInfo();	

	public FullStateMessage() {
		super ();
		this.messageType = 255;
	}

	@Override
	public void fromBytes(ByteQueue bytes) throws MessageDecodeException {
		
		this.time = decodeDate(bytes);
		this.sessionId = decodeLong(bytes);
		this.orderStatus = decodeOrderStatus(bytes);
		this.state = decodeState(bytes);
		this.position = decodeTaxiStatus(bytes);
	}	
}
