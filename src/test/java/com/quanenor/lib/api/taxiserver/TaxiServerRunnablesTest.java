/*
 * Runs the lib's taxi-server runnables against a local TaxiServer on a free loopback port. The
 * server is configured with one corporate (id 1) and one standing taxi (id 7). Each runnable is a
 * subclass whose handleResponse stores its reply in the shared reply slot. run() is called
 * directly on the test thread, so the reply is read as soon as it returns. TaxiServer.command
 * steps in the way a console would, placing a taxi on an order or setting its state between
 * requests.
 */
package com.quanenor.lib.api.taxiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.connection.ServerAddress;
import com.quanenor.lib.api.taxiserver.message.AddOrderResponse;
import com.quanenor.lib.api.taxiserver.message.PositionListMessage;
import com.quanenor.lib.api.taxiserver.message.SimulateReplayResult;
import com.quanenor.lib.api.taxiserver.message.StateUpdate;
import com.quanenor.lib.api.taxiserver.message.StatusMessage;
import com.quanenor.lib.api.taxiserver.message.TripInfoMessage;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.lib.api.taxiserver.type.TaxiPositionType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.ServerSocket;

import standin.TaxiServer;

/** The lib's taxi-server runnables against the stand-in on loopback. */
public class TaxiServerRunnablesTest {
	private final ServerAddress address = new ServerAddress();
	/**
	 * A one-element array so anonymous subclasses can write the reply. JUnit makes a new instance
	 * per test, so it starts as null each time.
	 */
	private final Object[] reply = new Object[1];

	@Before
	public void startStandIn() throws Exception {
		// The port is taken from a briefly bound ServerSocket(0) and released before TaxiServer
		// starts on it.
		try (ServerSocket free = new ServerSocket(0)) {
			address.port = free.getLocalPort();
		}
		address.host = "127.0.0.1";
		// The corporate's taxiHost and taxiPort match the address the runnables connect to.
		TaxiServer.start(new JSONObject("{\"corporates\":[{\"id\":1,\"taxiHost\":\"127.0.0.1\",\"taxiPort\":"
				+ address.port + "}],\"taxis\":[{\"id\":7,\"corporateId\":1,\"latitude\":52.23,\"longitude\":21.01}]}"));
	}

	@After
	public void stopStandIn() {
		TaxiServer.stop();
	}

	private static TaxiOrder order() {
		TaxiOrder order = new TaxiOrder();
		order.clientName = "anna";
		order.pickupLatitude = 52.23;
		order.pickupLongitude = 21.01;
		order.destinationLatitude = 52.32;
		order.destinationLongitude = 21.01;
		return order;
	}

	/**
	 * Asserts the add succeeded with code 1 and returns the order id the server assigned.
	 */
	private long addOrder() {
		new AddOrderRunnable(order(), null, address) {
			@Override
			public void handleResponse(AddOrderResponse response) {
				reply[0] = response;
			}
		}.run();
		AddOrderResponse response = (AddOrderResponse) reply[0];
		assertEquals(1, response.code);
		return response.orderId;
	}

	private TripInfoMessage orderStatus(long orderId) {
		new GetOrderStatusRunnable(orderId, null, address) {
			@Override
			public void handleResponse(TripInfoMessage info) {
				reply[0] = info;
			}
		}.run();
		return (TripInfoMessage) reply[0];
	}

	@Test
	public void addedOrderIsReadBack() {
		long orderId = addOrder();

		new GetOrderDataRunnable(orderId, null, address) {
			@Override
			public void handleResponse(StateUpdate response) {
				reply[0] = response;
			}
		}.run();
		StateUpdate data = (StateUpdate) reply[0];
		assertEquals(1, data.code);
		assertEquals(orderId, data.state.orderId);
		assertEquals("anna", data.state.clientName);
		assertEquals(52.32, data.state.destinationLatitude, 1e-6);
	}

	@Test
	public void statusFollowsTheConsole() {
		long orderId = addOrder();
		// A new order reports status 3 until the commands below place a taxi and set state 4.
		assertEquals(3, orderStatus(orderId).orderStatus.code);

		TaxiServer.command("taxi " + orderId + " 52.24 21.01 Jan WA_123 Skoda");
		TaxiServer.command("state " + orderId + " 4");
		TripInfoMessage info = orderStatus(orderId);
		assertEquals(1, info.code);
		assertEquals(4, info.orderStatus.code);
		// The registration given as WA_123 comes back with a space, as "WA 123".
		assertEquals("WA 123", info.position.registrationNumber);
		assertEquals(52.24, info.position.latitude, 1e-6);
		// The taxi sits 0.01 degrees of latitude north of pickup (52.24 vs 52.23), about 1.11 km.
		assertEquals(1.11, info.distance, 0.01);
		assertTrue(info.arrivalTime.getTime() > System.currentTimeMillis());

		// An order id the server never issued is answered with code 2.
		assertEquals(2, orderStatus(orderId + 1000).code);
	}

	@Test
	public void cancelIsAccepted() {
		long orderId = addOrder();

		// Sends state 9 for the order. The reply's status is 1, and a later status read shows 9.
		new TaxiServerRequest(orderId, new OrderStatus(9), null, address) {
			@Override
			public void handleResponse(StatusMessage response) {
				reply[0] = response;
			}
		}.run();
		assertEquals(1, ((StatusMessage) reply[0]).status);
		assertEquals(9, orderStatus(orderId).orderStatus.code);
	}

	@Test
	public void simulationGivesPriceAndArrival() {
		new SimulateRunnable(order(), null, address) {
			@Override
			public void handleResponse(SimulateReplayResult response) {
				reply[0] = response;
			}
		}.run();
		SimulateReplayResult result = (SimulateReplayResult) reply[0];
		assertEquals(1, result.status);
		// Pickup and destination are 0.09 degrees of latitude apart, about 10.01. The price checks
		// as 8 + 3 × 10.01 = 38.03.
		assertEquals(10.01, result.distance, 0.01);
		assertEquals(8 + 3 * 10.01, result.price, 0.02);
		assertEquals(21, result.travelTime);
	}

	@Test
	public void positionsListStandingAndPlacedTaxis() {
		long orderId = addOrder();
		// Places a taxi on the order with only a position. It is then listed after the standing
		// taxi 7, at longitude 21.02.
		TaxiServer.command("taxi " + orderId + " 52.24 21.02");

		new GetTaxiPositionListRunnable(null, address) {
			@Override
			public void handleResponse(PositionListMessage message) {
				reply[0] = message;
			}
		}.run();
		PositionListMessage list = (PositionListMessage) reply[0];
		assertEquals(2, list.positions.size());
		assertEquals(7, ((TaxiPositionType) list.positions.get(0)).vehicleId);
		assertEquals(21.02, ((TaxiPositionType) list.positions.get(1)).longitude, 1e-6);
	}

	@Test
	public void closedServerIsAnError() {
		// With the server stopped, the connection fails before any reply. onError runs once,
		// handleErrorCode gets 2 and handleResponse never runs.
		TaxiServer.stop();
		// Slot 0 counts onError calls, and slot 1 holds the code passed to handleErrorCode.
		final int[] errors = new int[2];
		ConnectionListener listener = new ConnectionListener() {
			public void onFailure() {
			}

			public void onError() {
				errors[0]++;
			}
		};

		new GetOrderStatusRunnable(1, listener, address) {
			@Override
			public void handleErrorCode(int code) {
				errors[1] = code;
			}

			@Override
			public void handleResponse(TripInfoMessage info) {
				reply[0] = info;
			}
		}.run();
		assertNull(reply[0]);
		assertEquals(1, errors[0]);
		assertEquals(2, errors[1]);
	}
}
