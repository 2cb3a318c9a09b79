/*
 * Decodes the type-12 list of vehicle positions: a 2-byte count, then that many 11-byte entries,
 * so a count of 2 needs 24 bytes.
 */
package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.exception.MessageDecodeException;

import java.util.ArrayList;

public class PositionListMessage extends Message {
	public ArrayList positions = new ArrayList();

	public PositionListMessage() {
		super ();
		this.messageType = 12;
	}

	@Override
	public void fromBytes(ByteQueue bytes) throws MessageDecodeException {
		
		int numberOfStatuses = decodeShort(bytes);
		
		for (int i = 0; i < numberOfStatuses; i ++) {
			
			// Entries are added to the existing list, so a second fromBytes call on the same
			// object keeps the earlier entries.
			positions.add(decodeTaxiPosition(bytes));
		}
	}
}
