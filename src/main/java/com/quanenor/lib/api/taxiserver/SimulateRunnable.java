/*
 * Sends an order to the taxi server as a SimulateRequest and passes back the SimulateReplayResult.
 * Every run opens and closes its own SocketConnection on the calling thread. On success the result
 * goes to handleResponse. Otherwise execute has returned null, and handleErrorCode receives
 * getStatus: 1 after an invalid reply, 2 after any other failure.
 */
package com.quanenor.lib.api.taxiserver;

import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.connection.ServerAddress;
import com.quanenor.lib.api.taxiserver.connection.SocketConnection;
import com.quanenor.lib.api.taxiserver.message.SimulateReplayResult;
import com.quanenor.lib.api.taxiserver.message.SimulateRequest;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;

public class SimulateRunnable implements Runnable {
	private ConnectionListener listener;
	private ServerAddress serverAddress;
	private final TaxiOrder order;
	public final String name = "SimulateRunnable";

	public SimulateRunnable(TaxiOrder order, ConnectionListener listener,
			ServerAddress serverAddress) {
		this.order = order;
		this.serverAddress = serverAddress;
		this.listener = listener;
	}

	public void handleErrorCode(int code) {
	}

	public void handleResponse(SimulateReplayResult response) {
	}

	@Override
	public void run() {
		SocketConnection connection = new SocketConnection(serverAddress,
				listener);
		SimulateRequest req = new SimulateRequest();
		req.state = order;
		SimulateReplayResult response = (SimulateReplayResult) connection
				.execute(req);
		if (null != response) {
			handleResponse(response);
		} else {
			handleErrorCode(connection.getStatus());
		}
	}
}
