/*
 * Decodes the type-6 order update: a 2-byte code followed by the full order in the layout that
 * encodeState writes.
 */
package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.exception.MessageDecodeException;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;

public class StateUpdate extends Message {
	
	public int code = 0;
	public TaxiOrder state = new TaxiOrder();

	public StateUpdate() {
		super ();
		this.messageType = 6;
	}

	@Override
	public void fromBytes(ByteQueue bytes) throws MessageDecodeException {
		
		this.code = decodeShort(bytes);
		this.state = decodeState(bytes);		
	}
}
