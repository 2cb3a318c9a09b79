package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.type.OrderStatus;

/**
 * Type 3 request: an 8-byte timestamp, then the 2-byte route code.
 */
public class LoginRequest extends Message {
	
	public long timestamp = 0;
	public OrderStatus route = new OrderStatus();
	
	public LoginRequest() {
		super ();
		this.messageType = 3;
	}

	@Override
	public ByteQueue toBytes () {
		
		ByteQueue bytes = new ByteQueue();
		
		bytes.append(encodeLong(this.timestamp));
		bytes.append(encodeRoute(this.route));
		
		return bytes;
	}

}
