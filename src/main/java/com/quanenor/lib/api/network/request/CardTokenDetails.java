package com.quanenor.lib.api.network.request;

import com.quanenor.lib.api.espago.model.CardToken;

/**
 * The gateway's answer to a card token request; EspagoClient.createCardToken fills it.
 */
public class CardTokenDetails extends CardToken {
	/**
	 * used and authorized are Boolean objects, so they stay null when unset, while the int fields
	 * start at 0.
	 */
	public int createdAt;
	public Boolean used;
	public String company;
	public String last4;
	public int year;
	public int month;
	public String firstName;
	public String lastName;
	public int cardCreatedAt;
	public Boolean authorized;
}
