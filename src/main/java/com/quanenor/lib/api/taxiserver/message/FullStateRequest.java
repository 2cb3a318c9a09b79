/*
 * Encodes the type-254 snapshot in the field order FullStateMessage decodes: timestamp as epoch
 * milliseconds, session id, order status, order and vehicle. Every part is appended to one queue,
 * so reordering the append calls changes the wire layout.
 */
package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.lib.api.taxiserver.type.VehicleInfo;

import java.util.Date;

public class FullStateRequest extends Message {
	
	public Date time = new Date();
	public long sessionId = 0;
	public OrderStatus orderStatus = new OrderStatus();
	public TaxiOrder state = new TaxiOrder();
	public VehicleInfo position = new VehicleInfo();

	public FullStateRequest() {
		super ();
		this.messageType = 254;
	}

	@Override
	public ByteQueue toBytes () {
		
		ByteQueue bytes = new ByteQueue();
		
		bytes.append(encodeDate(this.time));
		bytes.append(encodeLong(this.sessionId));
		bytes.append(encodeOrderStatus(this.orderStatus));
		bytes.append(encodeState(this.state));
		bytes.append(encodeTaxiStatus(this.position));
		
		return bytes;
	}

}
