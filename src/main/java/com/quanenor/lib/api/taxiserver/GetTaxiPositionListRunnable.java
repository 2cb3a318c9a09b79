/*
 * Requests the current list of taxi positions and reports the result through overridable hooks; no
 * fields are set on the request. Run connects, sends, reads and closes within one call, so every
 * run costs a new socket. A PositionListMessage reaches handleResponse, and a null reply sends
 * status 1 or 2 to handleErrorCode.
 */
package com.quanenor.lib.api.taxiserver;

import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.connection.ServerAddress;
import com.quanenor.lib.api.taxiserver.connection.SocketConnection;
import com.quanenor.lib.api.taxiserver.message.GetTaxiPositionListRequest;
import com.quanenor.lib.api.taxiserver.message.PositionListMessage;

public class GetTaxiPositionListRunnable implements Runnable {
	protected ServerAddress serverAddress;
	public final String name = "GetTaxiPositionListRunnable";
	public ConnectionListener listener;

	public GetTaxiPositionListRunnable(ConnectionListener listener,
			ServerAddress serverAddress) {
		this.serverAddress = serverAddress;
		this.listener = listener;
	}

	public void handleErrorCode(int code) {
	}

	public void handleResponse(PositionListMessage message) {
	}

	@Override
	public void run() {
		SocketConnection connection = new SocketConnection(serverAddress,
				listener);
		GetTaxiPositionListRequest req = new GetTaxiPositionListRequest();
		PositionListMessage response = (PositionListMessage) connection
				.execute(req);
		if (null != response) {
			handleResponse(response);
		} else {
			handleErrorCode(connection.getStatus());
		}
	}
}
