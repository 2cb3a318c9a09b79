/*
 * Checks the taxi-server wire format. In the frame layout frame() builds, a 4-byte length counts
 * the whole frame, followed by a 2-byte version, a 1-byte type and the body. One test sends a
 * request through SocketConnection.execute to a one-shot loopback server that records the request
 * frame and returns a fixed reply. Another builds reply bodies with Message's encode helpers and
 * decodes them by type number through MessageFactory.create. The last feeds replies the lib
 * rejects and checks the connection status and the ConnectionListener callback each one causes.
 */
package com.quanenor.lib.api.taxiserver.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quanenor.lib.api.taxiserver.message.AddOrderResponse;
import com.quanenor.lib.api.taxiserver.message.ByteQueue;
import com.quanenor.lib.api.taxiserver.message.SetOrderStateRequest;
import com.quanenor.lib.api.taxiserver.message.Message;
import com.quanenor.lib.api.taxiserver.message.MessageFactory;
import com.quanenor.lib.api.taxiserver.message.PositionListMessage;
import com.quanenor.lib.api.taxiserver.message.SimulateReplayResult;
import com.quanenor.lib.api.taxiserver.message.StateUpdate;
import com.quanenor.lib.api.taxiserver.message.StatusMessage;
import com.quanenor.lib.api.taxiserver.message.TripInfoMessage;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.lib.api.taxiserver.type.TaxiPositionType;
import com.quanenor.lib.api.taxiserver.type.VehicleInfo;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;

/** The taxi-server wire format through SocketConnection, Message and MessageFactory. */
public class WireFormatTest {

	/**
	 * Counts each callback so a test can tell a failure (wrong protocol version) from an error
	 * (unknown type, short frame).
	 */
	static class CountingListener implements ConnectionListener {
		int failures, errors;

		public void onFailure() {
			failures++;
		}

		public void onError() {
			errors++;
		}
	}

	/** A server that takes one connection, keeps the request frame and answers with reply. */
	private static ServerAddress replyOnce(final byte[] reply, final ByteArrayOutputStream received) throws IOException {
		// Binds an OS-chosen port on loopback. The client's connect waits in the backlog of 1
		// until the thread accepts.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			// Try-with-resources closes both the listening and the accepted socket after one
			// exchange, so each server answers exactly one connection.
			try (ServerSocket s = server; Socket socket = s.accept()) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				// The length counts its own four bytes, hence length - 4 body bytes. Re-encoding
				// it into received keeps the whole frame as it was sent.
				int length = in.readInt();
				byte[] body = new byte[length - 4];
				in.readFully(body);
				received.write(Message.encodeInt(length).toByteArray());
				received.write(body);
				socket.getOutputStream().write(reply);
			} catch (IOException e) {
			}
		}).start();
		ServerAddress address = new ServerAddress();
		address.host = "127.0.0.1";
		address.port = server.getLocalPort();
		return address;
	}

	/**
	 * 7 header bytes: 4 for length, 2 for version, 1 for type. A body of one short gives length 9.
	 */
	private static byte[] frame(int version, int type, ByteQueue body) {
		ByteQueue q = new ByteQueue();
		q.append(Message.encodeInt(7 + body.size()));
		q.append(Message.encodeShort(version));
		q.append(Message.encodeByte(type));
		q.append(body);
		return q.toByteArray();
	}

	@Test
	public void requestIsFramedAndItsReplyDecoded() throws Exception {
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		// The same bytes that frame(3, 4, encodeShort(1)) builds: a status reply with status 1.
		ServerAddress address = replyOnce(new byte[] {0, 0, 0, 9, 0, 3, 4, 0, 1}, received);
		SetOrderStateRequest request = new SetOrderStateRequest();
		// Each byte of the id differs, so the order of the eight bytes shows in the recorded
		// frame.
		request.orderId = 0x0102030405060708L;
		request.orderStatus = new OrderStatus(9);

		SocketConnection connection = new SocketConnection(address, null);
		StatusMessage reply = (StatusMessage) connection.execute(request);

		// Length 17 = 7 header bytes + 8 for the order id + 2 for the status 9, with version 3 and
		// type 3 in the header.
		assertArrayEquals(new byte[] {0, 0, 0, 17, 0, 3, 3, 1, 2, 3, 4, 5, 6, 7, 8, 0, 9}, received.toByteArray());
		// 0 after a good exchange. The rejections below leave 1 or 2.
		assertEquals(0, connection.getStatus());
		assertEquals(1, reply.status);
	}

	@Test
	public void eachReplyKindDecodes() throws Exception {
		TaxiOrder order = new TaxiOrder();
		order.orderId = 1500000000123L;
		order.status = new OrderStatus(14);
		order.clientName = "Zażółć";
		order.pickupLatitude = 52.2297;
		order.pickupLongitude = -21.0122;
		order.destinationStreet = "Kraków";
		order.pickupTime = new Date(1600000000000L);
		order.vehicleModel = "3 7 ";
		order.corporateId = 2;
		order.serviceName = "card";
		VehicleInfo taxi = new VehicleInfo();
		taxi.id = 40000;
		taxi.driverName = "Jan";
		taxi.registrationNumber = "WA 12345";
		taxi.latitude = 52.5;
		taxi.longitude = 21.25;
		taxi.status = 4;

		ByteQueue body = new ByteQueue();
		body.append(Message.encodeShort(1));
		body.append(Message.encodeLong(order.orderId));
		body.append(Message.encodeString("ok"));
		// Type 2 decodes as a short code, a long order id and a string.
		AddOrderResponse auth = (AddOrderResponse) MessageFactory.getInstance().create(2, body);
		assertEquals(1, auth.code);
		assertEquals(order.orderId, auth.orderId);
		assertEquals("ok", auth.text);

		body = new ByteQueue();
		body.append(Message.encodeShort(1));
		body.append(Message.encodeState(order));
		// Type 6 is a short code followed by the encodeState block. This round-trips non-ASCII
		// text, a negative longitude and both dates, including an orderTime left as TaxiOrder's
		// constructor set it.
		StateUpdate update = (StateUpdate) MessageFactory.getInstance().create(6, body);
		assertEquals(1, update.code);
		assertEquals(order.orderId, update.state.orderId);
		assertEquals(14, update.state.status.code);
		assertEquals("Zażółć", update.state.clientName);
		assertEquals(-21.0122, update.state.pickupLongitude, 1e-6);
		assertEquals("Kraków", update.state.destinationStreet);
		assertEquals(order.orderTime, update.state.orderTime);
		assertEquals(order.pickupTime, update.state.pickupTime);
		// Spaces inside the model and a trailing space survive unchanged.
		assertEquals("3 7 ", update.state.vehicleModel);
		assertEquals(2, update.state.corporateId);
		assertEquals("card", update.state.serviceName);

		body = new ByteQueue();
		body.append(Message.encodeShort(1));
		body.append(Message.encodeShort(12));
		body.append(Message.encodeTaxiStatus(taxi));
		body.append(Message.encodeCoordinate(2.5));
		body.append(Message.encodeLong(1600000600000L));
		body.append(Message.encodeShort(5));
		// Type 8 carries code, order status 12, the taxi block, distance in the coordinate
		// encoding, arrival as epoch milliseconds and a short travel time.
		TripInfoMessage trip = (TripInfoMessage) MessageFactory.getInstance().create(8, body);
		assertEquals(12, trip.orderStatus.code);
		assertEquals(40000, trip.position.id);
		assertEquals("WA 12345", trip.position.registrationNumber);
		assertEquals(21.25, trip.position.longitude, 1e-6);
		assertEquals(4, trip.position.status);
		assertEquals(2.5, trip.distance, 1e-6);
		assertEquals(new Date(1600000600000L), trip.arrivalTime);
		assertEquals(5, trip.travelTime);

		body = new ByteQueue();
		body.append(Message.encodeShort(3));
		body.append(Message.encodeTaxiStatus(taxi));
		body.append(Message.encodeCoordinate(7.25));
		body.append(Message.encodeLong(1600000600000L));
		body.append(Message.encodeCoordinate(29.75));
		body.append(Message.encodeShort(15));
		// Type 10 has no leading code. Its first short is the status, followed by the taxi,
		// distance, arrival, price and travel time.
		SimulateReplayResult simulation = (SimulateReplayResult) MessageFactory.getInstance().create(10, body);
		assertEquals(3, simulation.status);
		assertEquals("Jan", simulation.position.driverName);
		assertEquals(7.25, simulation.distance, 1e-6);
		assertEquals(29.75, simulation.price, 1e-6);
		assertEquals(15, simulation.travelTime);

		// count 2; vehicle 7 at 52.0, 21.0 heading 200; vehicle 8 at -1e-6, 0 heading 0
		body = new ByteQueue(new byte[] {0, 2, 0, 7, 0x03, 0x19, 0x75, 0x00, 0x01, 0x40, 0x6f, 0x40, (byte) 200,
				0, 8, -1, -1, -1, -1, 0, 0, 0, 0, 0});
		// Type 12 is decoded from raw bytes rather than encode helpers, so the list layout is
		// fixed independently of them.
		PositionListMessage list = (PositionListMessage) MessageFactory.getInstance().create(12, body);
		assertEquals(2, list.positions.size());
		TaxiPositionType first = (TaxiPositionType) list.positions.get(0);
		assertEquals(7, first.vehicleId);
		assertEquals(52.0, first.latitude, 1e-6);
		assertEquals(21.0, first.longitude, 1e-6);
		assertEquals(200, first.heading);
		assertEquals(-1e-6, ((TaxiPositionType) list.positions.get(1)).latitude, 1e-9);
	}

	@Test
	public void repliesTheLibRejects() throws Exception {
		// The one-short body reused for every rejected frame below.
		ByteQueue status = Message.encodeShort(1);

		// An unknown message type is an error (status 2).
		CountingListener listener = new CountingListener();
		// Type 99 is unknown to MessageFactory, so execute returns null with status 2 and one
		// onError.
		SocketConnection connection = new SocketConnection(replyOnce(frame(3, 99, status), new ByteArrayOutputStream()), listener);
		assertNull(connection.execute(new SetOrderStateRequest()));
		assertEquals(2, connection.getStatus());
		assertEquals(1, listener.errors);

		// A frame cut short: the length says 9 bytes, the server closes after 8.
		byte[] whole = frame(3, 4, status);
		// Drops the last byte of a 9-byte frame whose length field still says 9.
		byte[] cut = new byte[whole.length - 1];
		System.arraycopy(whole, 0, cut, 0, cut.length);
		listener = new CountingListener();
		connection = new SocketConnection(replyOnce(cut, new ByteArrayOutputStream()), listener);
		assertNull(connection.execute(new SetOrderStateRequest()));
		assertEquals(2, connection.getStatus());
		assertEquals(1, listener.errors);

		// Another protocol version is a failure (status 1).
		listener = new CountingListener();
		// Version 2 instead of 3 makes execute return null with status 1 and one onFailure, and it
		// does not count as an error.
		connection = new SocketConnection(replyOnce(frame(2, 4, status), new ByteArrayOutputStream()), listener);
		assertNull(connection.execute(new SetOrderStateRequest()));
		assertEquals(1, connection.getStatus());
		assertEquals(1, listener.failures);
		assertEquals(0, listener.errors);
	}
}
