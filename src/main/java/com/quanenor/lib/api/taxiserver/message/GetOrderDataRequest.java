package com.quanenor.lib.api.taxiserver.message;

/**
 * Type 5 request whose body is one 8-byte big-endian order id.
 */
public class GetOrderDataRequest extends Message {
	
	public long orderId = 0;

	public GetOrderDataRequest() {
		super ();
		this.messageType = 5;
	}

	@Override
	public ByteQueue toBytes () {
		
		ByteQueue bytes = new ByteQueue();
		
		// The order id is the whole body. If it was never set, 0 is sent.
		bytes.append(encodeLong(this.orderId));
		
		return bytes;
	}

}
