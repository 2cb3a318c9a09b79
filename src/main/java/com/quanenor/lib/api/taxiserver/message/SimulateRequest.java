/*
 * Builds the type-9 simulation request, whose payload is only the encoded order, laid out as in
 * AddOrderRequest.
 */
package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.type.TaxiOrder;

public class SimulateRequest extends Message {
	
	public TaxiOrder state = new TaxiOrder();

	public SimulateRequest() {
		super ();
		this.messageType = 9;
	}

	@Override
	public ByteQueue toBytes () {
		
		ByteQueue bytes = new ByteQueue();
		
		bytes.append(encodeState(this.state));
		
		return bytes;
	}

}
