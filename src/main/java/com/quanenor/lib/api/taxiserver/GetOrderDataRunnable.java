/*
 * Asks the taxi server for the data of one order by id, on the thread that calls run. Each run
 * builds a new SocketConnection and sends a GetOrderDataRequest. A decoded StateUpdate goes to
 * handleResponse; when execute returns null, the status code goes to handleErrorCode.
 */
package com.quanenor.lib.api.taxiserver;

import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.connection.ServerAddress;
import com.quanenor.lib.api.taxiserver.connection.SocketConnection;
import com.quanenor.lib.api.taxiserver.message.GetOrderDataRequest;
import com.quanenor.lib.api.taxiserver.message.StateUpdate;

public class GetOrderDataRunnable implements Runnable {
	private ConnectionListener listener;
	private ServerAddress serverAddress;
	private long orderId;
	public final String name = "GetOrderDataRunnable";

	public GetOrderDataRunnable(long orderId, ConnectionListener listener,
			ServerAddress serverAddress) {
		this.orderId = orderId;
		this.serverAddress = serverAddress;
		this.listener = listener;
	}

	public void handleErrorCode(int code) {
	}

	public void handleResponse(StateUpdate response) {
	}

	@Override
	public void run() {
		SocketConnection connection = new SocketConnection(serverAddress,
				listener);
		GetOrderDataRequest req = new GetOrderDataRequest();
		req.orderId = orderId;
		// The cast sits outside execute's catch blocks, so a reply of another message type throws
		// ClassCastException out of run.
		StateUpdate response = (StateUpdate) connection.execute(req);
		if (null != response) {
			handleResponse(response);
		} else {
			handleErrorCode(connection.getStatus());
		}
	}
}
