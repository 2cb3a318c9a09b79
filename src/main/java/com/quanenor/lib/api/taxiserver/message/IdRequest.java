package com.quanenor.lib.api.taxiserver.message;

/**
 * Type 7 request sending the session id as 8 big-endian bytes.
 */
public class IdRequest extends Message {
	
	public long sessionId = 0;

	public IdRequest() {
		super ();
		this.messageType = 7;
	}

	@Override
	public ByteQueue toBytes () {
		
		ByteQueue bytes = new ByteQueue();
		
		bytes.append(encodeLong(this.sessionId));
		
		return bytes;
	}

}
