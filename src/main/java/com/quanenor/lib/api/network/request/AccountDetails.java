package com.quanenor.lib.api.network.request;

import com.quanenor.lib.api.espago.model.CardToken;

/**
 * The gateway's answer to a card token request; EspagoClient.createCardToken fills it.
 */
public class AccountDetails extends CardToken {
	public int errorCode;
	public Boolean active;
	public String companyName;
	public String jobName;
	public int travelMonthLimit;
	public int amountLimit;
	public String used;
	public String usable;
	public int calendarLimit;
	public Boolean pinRequired;
}
