/*
 * Type-11 request with no fields; the inherited toBytes sends an empty payload.
 */
package com.quanenor.lib.api.taxiserver.message;

public class GetTaxiPositionListRequest extends Message {
	
	public GetTaxiPositionListRequest() {
		super ();
		this.messageType = 11;
	}
}
