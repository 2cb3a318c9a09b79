/*
 * Stand-in for each corporate's taxi server (the dispatch system that the app reaches over TCP with
 * the binary protocol of com.quanenor.lib.api.taxiserver). It listens on 127.0.0.1 at the taxiPort
 * of every corporate in stubs/standin/data.json, keeps orders in memory and moves them only when the
 * console says so:
 *   state ORDER_ID CODE                      sets an order's state (OrderStatus codes 0..14)
 *   taxi ORDER_ID LAT LON [DRIVER PLATE MODEL] places the order's taxi at a point (_ stands for a space)
 *   orders                                   lists the orders
 */
package standin;

import com.quanenor.lib.api.taxiserver.exception.MessageDecodeException;
import com.quanenor.lib.api.taxiserver.message.ByteQueue;
import com.quanenor.lib.api.taxiserver.message.Message;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.lib.api.taxiserver.type.VehicleInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaxiServer {
	static final double FARE_BASE = 8.0;
	static final double FARE_PER_KM = 3.0;
	static final double SPEED_KMH = 30.0;

	private static final List<ServerSocket> sockets = new ArrayList<>();
	/** Standing taxis by corporate id, from data.json "taxis". */
	private static final Map<Long, List<VehicleInfo>> standing = new LinkedHashMap<>();
	private static final Map<Long, TaxiOrder> orders = new LinkedHashMap<>();
	/** The taxi placed for each order by the console. */
	private static final Map<Long, VehicleInfo> assigned = new LinkedHashMap<>();
	private static final Map<Long, Long> orderCorporate = new LinkedHashMap<>();
	/** Orders are numbered in sequence from 1 at each start, as a dispatch system numbers them; nothing is kept between starts. */
	private static long nextOrderId;
	private static int nextTaxiId = 100;

	public static synchronized void start(JSONObject data) throws IOException, JSONException {
		nextOrderId = 1;
		JSONArray taxis = data.optJSONArray("taxis");
		for (int i = 0; taxis != null && i < taxis.length(); i++) {
			JSONObject t = taxis.getJSONObject(i);
			VehicleInfo v = new VehicleInfo();
			v.id = t.getInt("id");
			v.latitude = t.getDouble("latitude");
			v.longitude = t.getDouble("longitude");
			standing.computeIfAbsent(t.getLong("corporateId"), k -> new ArrayList<>()).add(v);
		}
		JSONArray corporates = data.getJSONArray("corporates");
		for (int i = 0; i < corporates.length(); i++) {
			JSONObject c = corporates.getJSONObject(i);
			final long corporateId = c.getLong("id");
			final ServerSocket server = new ServerSocket(c.getInt("taxiPort"), 50, InetAddress.getLoopbackAddress());
			sockets.add(server);
			Thread t = new Thread(() -> accept(server, corporateId), "taxi-server-" + corporateId);
			t.setDaemon(true);
			t.start();
		}
	}

	public static synchronized void stop() {
		for (ServerSocket s : sockets) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
		sockets.clear();
		standing.clear();
		orders.clear();
		assigned.clear();
		orderCorporate.clear();
	}

	private static void accept(ServerSocket server, long corporateId) {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				socket.setSoTimeout(15000);
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] body = new byte[in.readInt() - 4];
				in.readFully(body);
				ByteQueue request = new ByteQueue(body);
				if (Message.decodeShort(request) != 3)
					continue;
				ByteQueue reply = answer(Message.decodeByte(request), request, corporateId);
				if (reply == null)
					continue;
				OutputStream out = socket.getOutputStream();
				out.write(reply.toByteArray());
				out.flush();
			} catch (IOException | MessageDecodeException e) {
				if (!server.isClosed())
					System.err.println("taxi server " + corporateId + ": " + e);
			}
		}
	}

	/** The framed reply to one request, or null for a type the server does not take. */
	static synchronized ByteQueue answer(int type, ByteQueue req, long corporateId) throws MessageDecodeException {
		ByteQueue body = new ByteQueue();
		switch (type) {
		case 1: {
			TaxiOrder order = Message.decodeState(req);
			if (order.pickupTime.before(order.orderTime)) {
				body.append(Message.encodeShort(5));
				body.append(Message.encodeLong(0));
				body.append(Message.encodeString(""));
			} else {
				order.orderId = nextOrderId++;
				// accepted: waiting for a taxi (3), or a term order (1)
				order.status = new OrderStatus(order.pickupTime.after(order.orderTime) ? 1 : 3);
				orders.put(order.orderId, order);
				orderCorporate.put(order.orderId, corporateId);
				body.append(Message.encodeShort(1));
				body.append(Message.encodeLong(order.orderId));
				body.append(Message.encodeString(""));
			}
			return frame(2, body);
		}
		case 3: {
			TaxiOrder order = orders.get(Message.decodeLong(req));
			int code = Message.decodeShort(req);
			if (order != null)
				order.status = new OrderStatus(code);
			body.append(Message.encodeShort(order != null ? 1 : 2));
			return frame(4, body);
		}
		case 5: {
			TaxiOrder order = orders.get(Message.decodeLong(req));
			body.append(Message.encodeShort(order != null ? 1 : 2));
			body.append(Message.encodeState(order != null ? order : new TaxiOrder()));
			return frame(6, body);
		}
		case 7: {
			long orderId = Message.decodeLong(req);
			TaxiOrder order = orders.get(orderId);
			VehicleInfo taxi = assigned.get(orderId);
			double km = order != null && taxi != null
					? distanceKm(taxi.latitude, taxi.longitude, order.pickupLatitude, order.pickupLongitude) : 0;
			body.append(Message.encodeShort(order != null ? 1 : 2));
			body.append(Message.encodeOrderStatus(order != null ? order.status : new OrderStatus()));
			body.append(Message.encodeTaxiStatus(taxi != null ? taxi : new VehicleInfo()));
			appendTrip(body, km);
			return frame(8, body);
		}
		case 9: {
			TaxiOrder order = Message.decodeState(req);
			VehicleInfo taxi = nearest(corporateId, order.pickupLatitude, order.pickupLongitude);
			// No destination (0,0): no trip, so no price.
			boolean to = order.destinationLatitude != 0 || order.destinationLongitude != 0;
			double trip = to ? distanceKm(order.pickupLatitude, order.pickupLongitude,
					order.destinationLatitude, order.destinationLongitude) : 0;
			double km = taxi != null ? distanceKm(taxi.latitude, taxi.longitude, order.pickupLatitude, order.pickupLongitude) : 0;
			body.append(Message.encodeShort(taxi != null ? 1 : 3));
			body.append(Message.encodeTaxiStatus(taxi != null ? taxi : new VehicleInfo()));
			body.append(Message.encodeCoordinate(trip));
			body.append(Message.encodeDate(new Date(System.currentTimeMillis() + minutes(km) * 60000L)));
			body.append(Message.encodeCoordinate(to ? Math.round((FARE_BASE + FARE_PER_KM * trip) * 100) / 100.0 : 0));
			body.append(Message.encodeShort(minutes(trip)));
			return frame(10, body);
		}
		case 11: {
			List<VehicleInfo> taxis = taxis(corporateId);
			body.append(Message.encodeShort(taxis.size()));
			for (VehicleInfo taxi : taxis) {
				body.append(Message.encodeShort(taxi.id));
				body.append(Message.encodeCoordinate(taxi.latitude));
				body.append(Message.encodeCoordinate(taxi.longitude));
				body.append(Message.encodeByte(0));
			}
			return frame(12, body);
		}
		default:
			return null;
		}
	}

	/** Distance S/I (taxi to pickup), arrival time L and travel time S of a reply. */
	private static void appendTrip(ByteQueue body, double km) {
		body.append(Message.encodeCoordinate(km));
		body.append(Message.encodeDate(new Date(System.currentTimeMillis() + minutes(km) * 60000L)));
		body.append(Message.encodeShort(minutes(km)));
	}

	/** Frame: total length (incl. itself), version 3, type, payload; as SocketConnection writes it. */
	static ByteQueue frame(int type, ByteQueue body) {
		ByteQueue queue = new ByteQueue();
		queue.append(Message.encodeInt(4 + 2 + 1 + body.size()));
		queue.append(Message.encodeShort(0x03));
		queue.append(Message.encodeByte(type));
		queue.append(body);
		return queue;
	}

	private static List<VehicleInfo> taxis(long corporateId) {
		List<VehicleInfo> list = new ArrayList<>(standing.getOrDefault(corporateId, new ArrayList<>()));
		for (Map.Entry<Long, VehicleInfo> e : assigned.entrySet())
			if (orderCorporate.get(e.getKey()) == corporateId)
				list.add(e.getValue());
		return list;
	}

	private static VehicleInfo nearest(long corporateId, double lat, double lon) {
		VehicleInfo best = null;
		for (VehicleInfo taxi : taxis(corporateId))
			if (best == null || distanceKm(taxi.latitude, taxi.longitude, lat, lon)
					< distanceKm(best.latitude, best.longitude, lat, lon))
				best = taxi;
		return best;
	}

	private static int minutes(double km) {
		return (int) Math.ceil(km / SPEED_KMH * 60);
	}

	static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** One console command; returns what to print. */
	public static synchronized String command(String line) {
		String[] args = line.trim().split("\\s+");
		try {
			if (args[0].equals("state") && args.length == 3) {
				TaxiOrder order = orders.get(Long.parseLong(args[1]));
				if (order == null)
					return "no order " + args[1];
				order.status = new OrderStatus(Integer.parseInt(args[2]));
				return "order " + args[1] + " state " + args[2];
			}
			if (args[0].equals("taxi") && args.length >= 4) {
				long orderId = Long.parseLong(args[1]);
				if (!orders.containsKey(orderId))
					return "no order " + args[1];
				VehicleInfo taxi = assigned.get(orderId);
				if (taxi == null) {
					taxi = new VehicleInfo();
					taxi.id = nextTaxiId++;
					assigned.put(orderId, taxi);
				}
				taxi.latitude = Double.parseDouble(args[2]);
				taxi.longitude = Double.parseDouble(args[3]);
				if (args.length > 4)
					taxi.driverName = args[4].replace('_', ' ');
				if (args.length > 5)
					taxi.registrationNumber = args[5].replace('_', ' ');
				if (args.length > 6)
					taxi.model = args[6].replace('_', ' ');
				return "order " + orderId + " taxi " + taxi.id + " at " + taxi.latitude + "," + taxi.longitude;
			}
			if (args[0].equals("orders")) {
				StringBuilder sb = new StringBuilder();
				for (TaxiOrder o : orders.values()) {
					VehicleInfo taxi = assigned.get(o.orderId);
					sb.append(o.orderId).append(" corporate ").append(orderCorporate.get(o.orderId))
							.append(" state ").append(o.status.code).append(" from ").append(o.pickupLatitude)
							.append(",").append(o.pickupLongitude).append(" to ").append(o.destinationLatitude)
							.append(",").append(o.destinationLongitude)
							.append(o.vehiclePlate.isEmpty() ? "" : " payment " + o.vehiclePlate)
							.append(taxi != null ? " taxi " + taxi.id + " at " + taxi.latitude + "," + taxi.longitude : "")
							.append('\n');
				}
				return sb.length() > 0 ? sb.toString().trim() : "no orders";
			}
		} catch (NumberFormatException e) {
		}
		return "commands: state ORDER_ID CODE | taxi ORDER_ID LAT LON [DRIVER PLATE MODEL] | orders";
	}

	public static void main(String[] args) throws IOException, JSONException {
		String path = args.length > 0 ? args[0] : "stubs/standin/data.json";
		start(new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)));
		System.out.println("taxi server stand-in listening; " + command("help"));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null; )
			if (!line.trim().isEmpty())
				System.out.println(command(line));
	}
}
