package com.quanenor.lib.api.network.request;

/**
 * The gateway's answer to a CVV token request; EspagoClient.createCvvToken fills it.
 */
public class ValidityPeriod {
	public String token;
	public int startTime;
	public int endTime;
	public Boolean enabled;
}
