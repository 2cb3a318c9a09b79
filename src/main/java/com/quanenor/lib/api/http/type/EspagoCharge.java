package com.quanenor.lib.api.http.type;

/**
 * Outcome of a card charge: whether it went through and the gateway's message.
 */
public class EspagoCharge {
    public boolean success;
    /**
     * Starts empty, not null, if never assigned.
     */
    public String message = "";
}
