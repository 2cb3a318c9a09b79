package com.quanenor.lib.api.taxiserver;

import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.connection.ServerAddress;
import com.quanenor.lib.api.taxiserver.connection.SocketConnection;
import com.quanenor.lib.api.taxiserver.message.AuthResponse;
import com.quanenor.lib.api.taxiserver.message.SnapshotRequest;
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

	public void handleErrorCode(int code) {
	}

	public void handleResponse(AuthResponse response) {
	}

	@Override
	public void run() {
		SocketConnection connection = new SocketConnection(serverAddress,
				listener);
		SnapshotRequest req = new SnapshotRequest();
		req.state = order;
		AuthResponse response = (AuthResponse) connection.execute(req);
		if (null != response) {
			handleResponse(response);
		} else {
			handleErrorCode(connection.getStatus());
		}
	}
}
