package com.quanenor.lib.api.taxiserver;

import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.connection.ServerAddress;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;

/**
 * A request that sets an order's state on the taxi server; status is the state asked for.
 */
public class TaxiServerRequest extends SetOrderStateRunnable {
	public OrderStatus status;

	public TaxiServerRequest(long orderId, OrderStatus status, ConnectionListener listener,
			ServerAddress serverAddress) {
		super(orderId, status, listener, serverAddress);
		// The status is also kept here, so the requested state can be read from this object.
		this.status = status;
	}
}
