/*
 * Callbacks that SocketConnection.execute fires: onFailure for an invalid reply, onError
 * otherwise.
 */
package com.quanenor.lib.api.taxiserver.connection;

public interface ConnectionListener {
	public void onFailure();

	public void onError();
}
