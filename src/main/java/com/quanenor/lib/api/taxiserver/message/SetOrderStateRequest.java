package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.type.OrderStatus;

/**
 * Type 3 request: an 8-byte order id, then the 2-byte status code.
 */
public class SetOrderStateRequest extends Message {
	
	public long orderId = 0;
	/**
	 * This starts at code 0, so toBytes never meets a null status.
	 */
	public OrderStatus orderStatus = new OrderStatus();
	
	public SetOrderStateRequest() {
		super ();
		this.messageType = 3;
	}

	@Override
	public ByteQueue toBytes () {
		
		ByteQueue bytes = new ByteQueue();
		
		bytes.append(encodeLong(this.orderId));
		// The status must follow the id. Swapping the two would shift every byte the server reads.
		bytes.append(encodeOrderStatus(this.orderStatus));
		
		return bytes;
	}

}
