/*
 * Host and port that SocketConnection copies when it is constructed.
 */
package com.quanenor.lib.api.taxiserver.connection;

public class ServerAddress {
	public String host = "";
	public int port = 0;
}
