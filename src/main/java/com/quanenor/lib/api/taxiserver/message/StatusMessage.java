/*
 * Decodes the type-4 reply, whose only content is an unsigned 2-byte status from 0 to 65535.
 */
package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.exception.MessageDecodeException;

public class StatusMessage extends Message {
	
	public int status = 0;

	public StatusMessage() {
		super ();
		this.messageType = 4;
	}

	@Override
	public void fromBytes(ByteQueue bytes) throws MessageDecodeException {
		
		this.status = decodeShort(bytes);
		
	}	

}
