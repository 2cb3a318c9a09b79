package com.quanenor.lib.api.taxiserver.message;

/**
 * Type 11 has no fields, so it keeps the empty body and rejecting decoder from Message.
 */
public class PingMessage extends Message {
	
	public PingMessage() {
		super ();
		this.messageType = 11;
	}
}
