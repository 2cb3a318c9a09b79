/*
 * Holds a first-in, first-out run of byte values, each kept in a Vector as an Integer from 0 to
 * 255. Encoders fill it with append, and the Message decode helpers consume it from the front with
 * poll. Values are masked as they enter, so no entry is negative, and toByteArray turns them back
 * into signed Java bytes.
 */
package com.quanenor.lib.api.taxiserver.message;

import java.util.Vector;

public class ByteQueue {
	
	private Vector buffer;
	
	public ByteQueue() {
		
		buffer = new Vector ();
	}
	
	public ByteQueue (byte[] bytes) {
		
		buffer = new Vector ();
		
		for (int i = 0; i < bytes.length; i++) {
			
			// The char cast widens with the sign, and the mask then keeps the unsigned value, so
			// byte -1 is stored as 255.
			buffer.addElement (new Integer (((char)bytes[i]) & 0xFF));
		}
	}

	public int poll() {
		
		// -1 marks an empty queue; the decode helpers check size first, so they never read it as
		// data.
		int ret = -1;
		
		if (buffer.size() > 0) {
			
			ret = ((char) ((Integer) buffer.firstElement()).intValue()) & 0xFF;
			
			buffer.removeElementAt(0);
		}
		
		return ret;
	}

	public void addByte(int ret) {
		
		buffer.addElement (new Integer (ret & 0xFF));
	}

	public void prepend(ByteQueue bytes) {
		
		for (int i = bytes.size () - 1; i >= 0; i--) {
			
			buffer.insertElementAt (new Integer (bytes.byteAt(i)), 0);
		}		
	}

	public int size() {

		return buffer.size();
	}

	public int byteAt(int i) {
		
		int ret = 0;
		
		if (buffer.size() > 0) {
			
			ret = ((Integer) buffer.elementAt(i)).intValue();
		}
		
		return ret;
	}

	public void append(ByteQueue bytes) {
		
		for (int i = 0; i < bytes.size(); i++) {
			
			buffer.addElement (new Integer (bytes.byteAt(i)));
		}
	}
	
	public byte[] toByteArray () {
		
		byte[] ret = new byte[buffer.size()];
		
		for (int i = 0; i < buffer.size(); i++) {
			
			ret[i] = (byte) (((Integer) buffer.elementAt(i)).intValue() & 0xFF);
		}
		
		return ret;
	}
}
