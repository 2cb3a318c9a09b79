/*
 * Builds the type-1 request whose payload is exactly the encoded order in state, with no header or
 * length of its own.
 */
package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.type.TaxiOrder;

public class AddOrderRequest extends Message {
	
	public TaxiOrder state = new TaxiOrder();

	public AddOrderRequest() {
		super ();
		this.messageType = 1;
	}

    @Override
	public ByteQueue toBytes() {
        
    	ByteQueue bytes = new ByteQueue();
    	
    	bytes.append(encodeState(this.state));
    	
    	return bytes;
    }
    
}
