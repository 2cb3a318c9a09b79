/*
 * Wraps the card token details; cardToken stays null until assigned.
 */
package com.quanenor.lib.api.network.response;

import com.quanenor.lib.api.network.request.CardTokenDetails;

/**
 * Result of EspagoClient.createCardToken.
 */
public class CardTokenResponse {
	public CardTokenDetails cardToken;
}
