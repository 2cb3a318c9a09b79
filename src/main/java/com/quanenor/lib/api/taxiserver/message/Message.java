/*
 * Supplies the shared wire codec. Static encoders turn values into big-endian ByteQueues through
 * DataOutputStream, and static decoders pull the same layout off the front of a ByteQueue,
 * throwing MessageDecodeException when too few bytes remain. Orders and vehicle records are
 * written as fixed sequences of these primitives with no field tags, so each encoder and its
 * decoder must list fields in the same order. Subclasses set messageType and override toBytes,
 * fromBytes or both; by default nothing is sent and any input is rejected.
 */
package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.exception.MessageDecodeException;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.lib.api.taxiserver.type.TaxiPositionType;
import com.quanenor.lib.api.taxiserver.type.VehicleInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;

public class Message {
	
    /**
     * Each subclass constructor shown sets this to the number that MessageFactory.create maps to
     * that class.
     */
    protected int messageType;
    
    public static ByteQueue encodeCoordinate (double coordinate) {
    	
    	// Scales to millionths and truncates toward zero, so 59.1234567 becomes 59123456, which is
    	// sent as a 4-byte signed int.
    	int intCoord = (int) (coordinate * 1e6);
    	
    	return encodeInt(intCoord);
    }
    
    public static ByteQueue encodeByte (int i) {
		
    	// DataOutputStream keeps only the low 8 bits, so 300 is written as 44.
    	ByteArrayOutputStream baos = new ByteArrayOutputStream ();
    	DataOutputStream dos = new DataOutputStream(baos);
    	
    	try {
    		
			dos.writeByte(i);
		} catch (IOException e) {
			e.printStackTrace();
		}

    	return new ByteQueue (baos.toByteArray());			
	}   
	
	public static ByteQueue encodeLong(long i) {
		
    	ByteArrayOutputStream baos = new ByteArrayOutputStream ();
    	DataOutputStream dos = new DataOutputStream(baos);
    	
    	try {
    		
			// Writes eight bytes, most significant first, which is the order decodeLong reads them
			// back in.
			dos.writeLong(i);
		} catch (IOException e) {
			e.printStackTrace();
		}

    	return new ByteQueue (baos.toByteArray());			

	}
	
	public static ByteQueue encodeState (TaxiOrder state) {
	    	
    	// The append order here is the wire layout and must match decodeState exactly. Strings
    	// carry a 2-byte length prefix, coordinates take 4 bytes and dates take 8.
    	ByteQueue bytes = new ByteQueue();
    	
    	bytes.append(encodeLong(state.orderId));
    	bytes.append(encodeOrderStatus(state.status));
    	
    	bytes.append(encodeString (state.clientName));
    	bytes.append(encodeString (state.clientPhone));
    	
    	bytes.append(encodeString (state.notes));
    	
    	bytes.append(encodeString (state.pickupCity));
    	bytes.append(encodeString (state.pickupDistrict));
    	bytes.append(encodeString (state.pickupStreet));
    	bytes.append(encodeCoordinate (state.pickupLatitude));
    	bytes.append(encodeCoordinate (state.pickupLongitude));    	
    	
    	bytes.append(encodeString (state.destinationCity));
    	bytes.append(encodeString (state.destinationDistrict));
    	bytes.append(encodeString (state.destinationStreet));
    	bytes.append(encodeCoordinate (state.destinationLatitude));
    	bytes.append(encodeCoordinate (state.destinationLongitude)); 

    	bytes.append(encodeDate(state.orderTime));
    	bytes.append(encodeDate(state.pickupTime));
    	
    	bytes.append(encodeString (state.driverName));
    	bytes.append(encodeString (state.vehicleModel));
    	bytes.append(encodeString (state.vehiclePlate));
    	// corporateId is narrowed to 4 bytes to match decodeInt on the reading side.
    	bytes.append(encodeInt((int)state.corporateId));
    	bytes.append(encodeString (state.serviceName));
    	
    	return bytes;
	}
	
	public static ByteQueue encodeOrderStatus(OrderStatus status) {
		
    	ByteQueue bytes = new ByteQueue();
    	
    	// An order status travels only as its code, in 2 bytes.
    	bytes.append(encodeShort(status.code));

    	return bytes;
	}
	
	public static ByteQueue encodeTaxiStatus(VehicleInfo status) {
		
    	ByteQueue bytes = new ByteQueue();

    	// decodeTaxiStatus mirrors this layout: a 2-byte id, three strings, latitude and
    	// longitude, then a 2-byte status.
    	bytes.append(encodeShort(status.id));
    	
    	bytes.append(encodeString (status.driverName));
    	bytes.append(encodeString (status.registrationNumber));
    	bytes.append(encodeString (status.model));
    	
    	bytes.append(encodeCoordinate (status.latitude));
    	bytes.append(encodeCoordinate (status.longitude));
    	
    	bytes.append(encodeShort(status.status));    	
    	
    	return bytes;		
	}
	
	public static ByteQueue encodeString (String str) {
		
    	ByteArrayOutputStream baos = new ByteArrayOutputStream ();
    	DataOutputStream dos = new DataOutputStream(baos);
    	
    	try {
    		
			// writeUTF emits a 2-byte length and then the encoded characters; decodeString reads
			// that length back with decodeShort.
			dos.writeUTF (str);
		} catch (IOException e) {
			e.printStackTrace();
		}

    	return new ByteQueue (baos.toByteArray());		
	}
	
	public static ByteQueue encodeDate(Date date) {
		
		// A date travels as milliseconds since the epoch in 8 bytes.
		return encodeLong (date.getTime ());
	}
	
	public static int decodeByte(ByteQueue req) throws MessageDecodeException {
		
		if (req.size() < 1) {
			
			throw new MessageDecodeException ();
		}
		
		return req.poll(); 
	}
	
	public static ByteQueue encodeShort (int i) {
		
    	ByteArrayOutputStream baos = new ByteArrayOutputStream ();
    	DataOutputStream dos = new DataOutputStream(baos);
    	
    	try {
    		
			dos.writeShort(i);
		} catch (IOException e) {
			e.printStackTrace();
		}

    	return new ByteQueue (baos.toByteArray());			
	}	
	
	public static ByteQueue encodeInt (int i) {
		
    	ByteArrayOutputStream baos = new ByteArrayOutputStream ();
    	DataOutputStream dos = new DataOutputStream(baos);
    	
    	try {
    		
			dos.writeInt(i);
		} catch (IOException e) {
			e.printStackTrace();
		}

    	return new ByteQueue (baos.toByteArray());			
	}	

	public static int decodeShort(ByteQueue req) throws MessageDecodeException {
		
		if (req.size() < 2) {
			
			throw new MessageDecodeException ();
		}
		
		// Java evaluates the left poll first, so the first byte is the high one: 0x01 0x02 gives
		// 258. Results range from 0 to 65535 with no sign.
		return req.poll()*256 + req.poll(); 
	}
	
	public static int decodeInt(ByteQueue req) throws MessageDecodeException {
		
		if (req.size() < 4) {
			
			throw new MessageDecodeException ();
		}
		
		// Accumulating in a long keeps 0xFFFFFFFF at 4294967295 until the cast, which turns it
		// into -1, so the result is the signed value that writeInt produced.
		long ret = req.poll(); 
		ret = ret*256 + req.poll();
		ret = ret*256 + req.poll();
		ret = ret*256 + req.poll();
		
		return (int) ret;
	}
	
	public static double decodeCoordinate(ByteQueue req) throws MessageDecodeException {
		
		// Reverses the encodeCoordinate scaling: 59123456 becomes 59.123456.
		return decodeInt(req) / 1e6;
	}
	
	public static long decodeLong(ByteQueue req) throws MessageDecodeException {
		
		if (req.size() < 8) {
			
			throw new MessageDecodeException ();
		}
		
		// Overflow past the top bit wraps, so the eight shifted bytes rebuild the two's complement
		// long that writeLong wrote.
		long ret = req.poll(); 
		ret = ret*256 + req.poll();
		ret = ret*256 + req.poll();
		ret = ret*256 + req.poll();
		ret = ret*256 + req.poll();
		ret = ret*256 + req.poll();
		ret = ret*256 + req.poll();
		ret = ret*256 + req.poll();
		
		return ret;
	}
	
	public static String decodeString(ByteQueue req) throws MessageDecodeException {
		
		// A length of 0 gives an empty string. If the body is shorter than its length, decodeByte
		// throws after the bytes already read have been removed from the queue.
		int stringLength = decodeShort(req);
		byte[] bytes = new byte [stringLength];
		
		for (int i = 0; i < stringLength; i++) {
			
			bytes [i] = (byte) decodeByte(req);
		}
		
		String ret = null;
		
		try {
			
			ret = new String (bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			
			ret = String.valueOf(bytes);
		}
		
		return ret;
	}
	
	public static Date decodeDate(ByteQueue req) throws MessageDecodeException {
		
		return new Date (decodeLong (req));
	}
	
	public static TaxiOrder decodeState (ByteQueue req) throws MessageDecodeException {
		
		TaxiOrder ret = new TaxiOrder ();
		
		// Fields are read in exactly the order encodeState writes them; any mismatch shifts every
		// later field.
		ret.orderId = decodeLong(req);
		ret.status = decodeOrderStatus(req);
		ret.clientName = decodeString(req);
		ret.clientPhone = decodeString(req);
		ret.notes = decodeString(req);
		ret.pickupCity = decodeString(req);
		ret.pickupDistrict = decodeString(req);
		ret.pickupStreet = decodeString(req);
		ret.pickupLatitude = decodeCoordinate(req);
		ret.pickupLongitude = decodeCoordinate(req);
		ret.destinationCity = decodeString(req);
		ret.destinationDistrict = decodeString(req);
		ret.destinationStreet = decodeString(req);
		ret.destinationLatitude = decodeCoordinate(req);
		ret.destinationLongitude = decodeCoordinate(req);
		ret.orderTime = decodeDate(req);
		ret.pickupTime = decodeDate(req);
		ret.driverName = decodeString(req);
		ret.vehicleModel = decodeString(req);
		ret.vehiclePlate = decodeString(req);
		// Reads 4 bytes, matching the int cast in encodeState.
		ret.corporateId = decodeInt(req);
		ret.serviceName = decodeString(req);
		
		return ret;
	}	
	
	public static OrderStatus decodeOrderStatus (ByteQueue req) throws MessageDecodeException {
		
		OrderStatus ret = new OrderStatus ();
		
		ret.code = decodeShort (req);
		
		return ret;
	}	
	
	public static VehicleInfo decodeTaxiStatus (ByteQueue req) throws MessageDecodeException {
		
		VehicleInfo ret = new VehicleInfo ();
		
		ret.id = decodeShort (req);
		ret.driverName = decodeString (req);
		ret.registrationNumber = decodeString (req);
		ret.model = decodeString (req);
		ret.latitude = decodeCoordinate (req);
		ret.longitude = decodeCoordinate (req);
		ret.status = decodeShort (req);
		
		return ret;
	}
	
	public static TaxiPositionType decodeTaxiPosition (ByteQueue req) throws MessageDecodeException {
		
		TaxiPositionType ret = new TaxiPositionType ();
		
		// Each entry is 11 bytes: a 2-byte vehicle id, two 4-byte coordinates and a 1-byte heading
		// from 0 to 255.
		ret.vehicleId = decodeShort (req);
		ret.latitude = decodeCoordinate (req);
		ret.longitude = decodeCoordinate (req);
		ret.heading = decodeByte (req);
		
		return ret;
	}	
		
    public int getMessageType () {
        
        return this.messageType;
    }
    
    // Message types without a decoder reject incoming data.
    public void fromBytes (ByteQueue bytes) throws MessageDecodeException {
    	
    	throw new MessageDecodeException ();
    }
    
    /**
     * Types without an encoder send an empty payload, which is all that GetTaxiPositionListRequest
     * needs.
     */
    public ByteQueue toBytes () {
        
    	return new ByteQueue ();
    }
}
