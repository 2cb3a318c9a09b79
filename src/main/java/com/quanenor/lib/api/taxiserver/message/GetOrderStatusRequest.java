package com.quanenor.lib.api.taxiserver.message;

/**
 * Type 7 request sending the order id as 8 big-endian bytes.
 */
public class GetOrderStatusRequest extends Message {
	
	/**
	 * This is 0 until the caller sets it, and toBytes sends whatever it holds.
	 */
	public long orderId = 0;

	public GetOrderStatusRequest() {
		super ();
		this.messageType = 7;
	}

	@Override
	public ByteQueue toBytes () {
		
		ByteQueue bytes = new ByteQueue();
		
		bytes.append(encodeLong(this.orderId));
		
		return bytes;
	}

}
