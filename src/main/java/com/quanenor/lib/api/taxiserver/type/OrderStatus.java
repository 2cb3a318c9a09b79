package com.quanenor.lib.api.taxiserver.type;

/**
 * State of an order on the taxi server, sent as a 2-byte code.
 */
public class OrderStatus {
	/**
	 * The no-argument constructor leaves this at 0. Callers set the real state code.
	 */
	public int code = 0;

	public OrderStatus() {
	}

	public OrderStatus(int code) {
		this.code = code;
	}
}
