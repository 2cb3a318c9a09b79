package com.quanenor.lib.api.taxiserver.message;

/**
 * Type 5 request whose body is one 8-byte big-endian timestamp.
 */
public class DateRequest extends Message {
	
	public long timestamp = 0;

	public DateRequest() {
		super ();
		this.messageType = 5;
	}

	@Override
	public ByteQueue toBytes () {
		
		ByteQueue bytes = new ByteQueue();
		
		bytes.append(encodeLong(this.timestamp));
		
		return bytes;
	}

}
