/*
 * Sends one order to the taxi server on whatever thread calls run, and reports the outcome through
 * two hooks. Each run opens a fresh SocketConnection and wraps the order in an AddOrderRequest. A
 * decoded reply goes to handleResponse; when execute returns null, the connection's status code
 * goes to handleErrorCode instead.
 */
package com.quanenor.lib.api.taxiserver;

import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.connection.ServerAddress;
import com.quanenor.lib.api.taxiserver.connection.SocketConnection;
import com.quanenor.lib.api.taxiserver.message.AddOrderResponse;
import com.quanenor.lib.api.taxiserver.message.AddOrderRequest;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;

public class AddOrderRunnable implements Runnable {
	private ConnectionListener listener;
	private ServerAddress serverAddress;
	private final TaxiOrder order;
	public final String name = "AddOrderRunnable";

	public AddOrderRunnable(TaxiOrder order, ConnectionListener listener,
			ServerAddress serverAddress) {
		this.order = order;
		this.serverAddress = serverAddress;
		this.listener = listener;
	}

	/**
	 * Does nothing in this class; a subclass can override it to see 1 for an invalid reply or 2
	 * for any other failure.
	 */
	public void handleErrorCode(int code) {
	}

	public void handleResponse(AddOrderResponse response) {
	}

	@Override
	public void run() {
		SocketConnection connection = new SocketConnection(serverAddress,
				listener);
		AddOrderRequest req = new AddOrderRequest();
		req.state = order;
		AddOrderResponse response = (AddOrderResponse) connection.execute(req);
		if (null != response) {
			handleResponse(response);
		} else {
			handleErrorCode(connection.getStatus());
		}
	}
}
