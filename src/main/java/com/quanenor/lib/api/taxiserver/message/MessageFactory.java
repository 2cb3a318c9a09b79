/*
 * Turns a message type number and its payload into a decoded Message. create picks the subclass
 * for the type, then calls its fromBytes on the given queue, which consumes bytes from the front.
 * One shared instance is built when the class loads and is returned by getInstance.
 */
package com.quanenor.lib.api.taxiserver.message;

import com.quanenor.lib.api.taxiserver.exception.MessageDecodeException;
import com.quanenor.lib.api.taxiserver.exception.UnknownMessageException;

public class MessageFactory {
	
    public static MessageFactory instance = new MessageFactory();

    private MessageFactory(){}

    public static synchronized MessageFactory getInstance() {
    	
        return instance;
    }
    
    /**
     * Bytes past the last decoded field stay in the queue. For types whose class keeps the
     * inherited fromBytes, such as 1, 9, 11 and 254, this call ends in MessageDecodeException.
     */
    public Message create (int type, ByteQueue bytes) throws UnknownMessageException, MessageDecodeException {
    	
    	Message ret = null;
    	
    	switch (type) {
    	
    	case 1:
    		ret = new AddOrderRequest ();
    		break;
    	case 2:
    		ret = new AddOrderResponse ();
    		break;
    	case 3:
    		ret = new SetOrderStateRequest ();
    		break;
    	case 4:
    		ret = new StatusMessage ();
    		break;
    	case 5:
    		ret = new GetOrderDataRequest ();
    		break;
    	case 6:
    		ret = new StateUpdate ();
    		break;
    	case 7:
    		ret = new GetOrderStatusRequest ();
    		break;
    	case 8:
    		ret = new TripInfoMessage ();
    		break;
    	case 9:
    		ret = new SimulateRequest ();
    		break;
    	case 10:
    		ret = new SimulateReplayResult ();
    		break;
    	case 11:
    		ret = new GetTaxiPositionListRequest ();
    		break;
    	case 12:
    		ret = new PositionListMessage ();
    		break;     		
    	case 254:
    		ret = new FullStateRequest ();
    		break;    
    	case 255:
    		ret = new FullStateMessage ();
    		break;    		
    		
    		
		// An unknown type throws before any byte is read, so the queue is left untouched.
		default:
			
			throw new UnknownMessageException ();
    	}
    	
    	ret.fromBytes(bytes);
    	
    	return ret;
    }
    
}
