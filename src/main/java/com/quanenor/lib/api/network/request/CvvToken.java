package com.quanenor.lib.api.network.request;

/**
 * The gateway's answer to a CVV token request; EspagoClient.createCvvToken fills it.
 */
public class CvvToken {
	public String token;
	public int validTo;
	public int createdAt;
	/**
	 * This is a Boolean, so it stays null when unset, while validTo and createdAt start at 0.
	 */
	public Boolean used;
}
