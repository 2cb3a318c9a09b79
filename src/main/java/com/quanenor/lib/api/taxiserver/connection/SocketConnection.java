/*
 * Runs one request-and-reply exchange with the taxi server over a short-lived TCP socket. Through
 * sendRequest, execute connects, frames and writes the request, reads one framed reply and
 * disconnects, and it turns every exception into a status code, a listener callback and a null
 * result. A frame is a four-byte length that counts itself, a version short that must be 0x03, a
 * message type byte, then the payload that MessageFactory decodes.
 */
package com.quanenor.lib.api.taxiserver.connection;

import com.quanenor.lib.api.taxiserver.exception.InvalidResponseException;
import com.quanenor.lib.api.taxiserver.exception.MessageDecodeException;
import com.quanenor.lib.api.taxiserver.exception.NotConnectedException;
import com.quanenor.lib.api.taxiserver.exception.ReceiveFailedException;
import com.quanenor.lib.api.taxiserver.exception.SendFailedException;
import com.quanenor.lib.api.taxiserver.exception.UnknownMessageException;
import com.quanenor.lib.api.taxiserver.message.ByteQueue;
import com.quanenor.lib.api.taxiserver.message.Message;
import com.quanenor.lib.api.taxiserver.message.MessageFactory;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketConnection {
	private Socket socket;
	private InputStream input;
	private OutputStream output;
	private String host = null;
	private int port = 0;
	/**
	 * 0 unless the last execute caught an exception, 1 after InvalidResponseException, 2 after any
	 * other exception; reset at the start of every execute.
	 */
	private int status;
	private ConnectionListener listener;
	public SocketConnection(ServerAddress serverAddress, ConnectionListener listener) {
		this.host = serverAddress.host;
		this.port = serverAddress.port;
		this.listener = listener;
	}

	public int getStatus() {
		return status;
	}

	// Frame layout: total length (including itself), protocol version, message type, payload
	private static void writeFrame(ByteQueue queue, int type) {
		ByteQueue header = new ByteQueue();
		header.append(Message.encodeShort(0x03));
		header.append(Message.encodeByte(type));
		queue.prepend(header);
		// Prepended last so it sits in front of the header; its value counts the header, the
		// payload and its own four bytes, so a queue of 13 bytes after the header is added gets
		// 17.
		queue.prepend(Message.encodeInt(4 + queue.size()));
	}

	public Message execute(Message request) {
		try {
			status = 0;
			return sendRequest(request);
		} catch (InvalidResponseException e) {
			e.printStackTrace();
			status = 1;
			if (this.listener != null)
				this.listener.onFailure();
		} catch (Exception e) {
			e.printStackTrace();
			status = 2;
			if (this.listener != null)
				this.listener.onError();
		}
		return null;
	}

	private Message sendRequest(Message request)
			throws UnknownMessageException, NotConnectedException,
			MessageDecodeException, SendFailedException,
			ReceiveFailedException, InvalidResponseException {
		Message response = null;
		if (connect()) {
			if (writeRequest(request)) {
				response = readResponse();
				disconnect();
			} else {
				disconnect();
				throw new SendFailedException();
			}
		} else {
			disconnect();
			throw new NotConnectedException();
		}
		return response;
	}

	private boolean connect() {
		boolean result = false;
		try {
			// A failed host lookup, connect or stream fetch throws IOException and leaves result
			// false, which sendRequest turns into NotConnectedException.
			InetAddress addr = InetAddress.getByName(host);
			InetSocketAddress sockaddr = new InetSocketAddress(addr, port);
			socket = new Socket();
			// Reads block at most 15 seconds and the connect attempt at most 10; a read timeout
			// surfaces as an IOException in readResponse.
			int timeoutMs = 15000;
			socket.setSoTimeout(timeoutMs);
			socket.connect(sockaddr, 10000);
			output = socket.getOutputStream();
			input = socket.getInputStream();
			result = true;
		} catch (IOException e) {
		}

		return result;
	}

	private boolean disconnect() {
		boolean result = false;
		try {
			if (input != null) {
				input.close();
			}
			if (output != null) {
				output.close();
			}
			if (socket != null) {
				socket.close();
			}
			result = true;
		} catch (IOException e) {
		}
		return result;
	}

	private boolean writeRequest(Message request) {
		boolean result = false;
		ByteQueue queue = request.toBytes();
		// Prepends the header and length to the request's own queue in place, before the whole
		// frame is written in one call.
		writeFrame(queue, request.getMessageType());
		if (output != null) {
			try {
				output.write(queue.toByteArray());
				output.flush();
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private int readByte() throws IOException {
		int b = input.read();
		if (b < 0) {
			throw new EOFException();
		}
		return b;
	}

	private Message readResponse() throws UnknownMessageException,
			MessageDecodeException, ReceiveFailedException,
			InvalidResponseException {

		Message res = null;
		if (input != null) {
			ByteQueue queue = new ByteQueue();
			try {
				ByteQueue dataLength = new ByteQueue();
				dataLength.addByte(readByte());
				dataLength.addByte(readByte());
				dataLength.addByte(readByte());
				dataLength.addByte(readByte());
				// The length field counts its own four bytes
				int length = Message.decodeInt(dataLength) - 4;
				for (int i = 0; i < length; i++) {
					queue.addByte(readByte());
				}
			} catch (IOException e) {
				// End of stream before the declared length, or a read timeout, lands here.
				disconnect();
				throw new ReceiveFailedException();
			}

			int version = 0;
			int messageNumber = 0;

			try {
				// A header that cannot be decoded is reported as an invalid response (status 1),
				// not as a decode error.
				version = Message.decodeShort(queue);
				messageNumber = queue.poll();
			} catch (MessageDecodeException e) {
				disconnect();
				throw new InvalidResponseException();
			}

			if (version != 0x03) {
				disconnect();
				throw new InvalidResponseException();
			}

			try {
				// The message type byte selects the reply class; an unknown type or a bad payload
				// is rethrown after closing and ends as status 2 in execute.
				res = MessageFactory.getInstance().create(messageNumber, queue);
			} catch (UnknownMessageException e) {
				disconnect();
				throw e;
			} catch (MessageDecodeException e) {
				disconnect();
				throw e;
			}
		}
		return res;
	}
}
