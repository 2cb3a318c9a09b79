/*
 * Changes the status of one order on the taxi server. Run copies orderId and the current value of
 * the public state field into a SetOrderStateRequest and sends it over a new SocketConnection. It
 * then calls handleResponse with the StatusMessage reply, or handleErrorCode with the connection's
 * status when no reply was decoded.
 */
package com.quanenor.lib.api.taxiserver;

import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.connection.ServerAddress;
import com.quanenor.lib.api.taxiserver.connection.SocketConnection;
import com.quanenor.lib.api.taxiserver.message.SetOrderStateRequest;
import com.quanenor.lib.api.taxiserver.message.StatusMessage;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;

public class SetOrderStateRunnable implements Runnable {
	private ConnectionListener listener;
	private ServerAddress serverAddress;
	protected long orderId;
	public final String name = "SetOrderStateRunnable";
	/**
	 * Public and read only when run builds the request, so a change made before run is what gets
	 * sent.
	 */
	public OrderStatus state;

	public SetOrderStateRunnable(long orderId, OrderStatus state,
			ConnectionListener listener, ServerAddress serverAddress) {
		this.state = state;
		this.orderId = orderId;
		this.serverAddress = serverAddress;
		this.listener = listener;
	}

	public void handleErrorCode(int code) {
	}

	public void handleResponse(StatusMessage response) {
	}

	@Override
	public void run() {
		SocketConnection connection = new SocketConnection(serverAddress,
				listener);
		SetOrderStateRequest req = new SetOrderStateRequest();
		req.orderId = orderId;
		req.orderStatus = state;
		StatusMessage response = (StatusMessage) connection.execute(req);
		if (null != response) {
			handleResponse(response);
		} else {
			handleErrorCode(connection.getStatus());
		}
	}
}
