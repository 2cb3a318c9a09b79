package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.exception.MessageDecodeException;

/**
 * Server reply with type 2, decoded from a 2-byte code, an 8-byte order id and a length-prefixed
 * string, read in that order.
 */
public class AddOrderResponse extends Message {

	public int code = 0;
	public long orderId = 0;
	public String text = new String();
	
	public AddOrderResponse() {
		super ();
		this.messageType = 2;
	}

	@Override
	public void fromBytes(ByteQueue bytes) throws MessageDecodeException {
		
		// Fields must be read in wire order: code, order id, text. Reordering the calls misreads
		// every field after the change.
		this.code = decodeShort(bytes);
		this.orderId = decodeLong(bytes);
		this.text = decodeString(bytes);
		
	}
	
	
	
}
