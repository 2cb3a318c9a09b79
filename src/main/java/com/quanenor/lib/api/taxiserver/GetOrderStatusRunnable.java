/*
 * Fetches trip information for one order id from the taxi server each time run is called, opening
 * its own SocketConnection per run. A decoded TripInfoMessage goes to handleResponse. A null
 * result sends the connection's status to handleErrorCode, after the listener has been told
 * through onFailure or onError.
 */
package com.quanenor.lib.api.taxiserver;

import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.connection.ServerAddress;
import com.quanenor.lib.api.taxiserver.connection.SocketConnection;
import com.quanenor.lib.api.taxiserver.message.GetOrderStatusRequest;
import com.quanenor.lib.api.taxiserver.message.TripInfoMessage;

public class GetOrderStatusRunnable implements Runnable {
	private ConnectionListener listener;
	private ServerAddress serverAddress;
	protected long orderId;
	public final String name = "GetOrderStatusRunnable";

	public GetOrderStatusRunnable(long orderId, ConnectionListener listener,
			ServerAddress serverAddress) {
		this.orderId = orderId;
		this.serverAddress = serverAddress;
		this.listener = listener;
	}

	public void handleErrorCode(int code) {
	}

	/**
	 * Does nothing in this class; override it to act on the reply.
	 */
	public void handleResponse(TripInfoMessage info) {
	}

	@Override
	public void run() {
		SocketConnection connection = new SocketConnection(serverAddress,
				listener);
		GetOrderStatusRequest req = new GetOrderStatusRequest();
		req.orderId = orderId;
		TripInfoMessage response = (TripInfoMessage) connection.execute(req);
		if (null != response) {
			handleResponse(response);
		} else {
			handleErrorCode(connection.getStatus());
		}
	}

}
