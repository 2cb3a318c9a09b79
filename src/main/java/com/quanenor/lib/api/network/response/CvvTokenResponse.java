/*
 * Wraps the CVV token; cvvToken stays null until assigned.
 */
package com.quanenor.lib.api.network.response;

import com.quanenor.lib.api.network.request.CvvToken;

/**
 * Result of EspagoClient.createCvvToken.
 */
public class CvvTokenResponse {
	public CvvToken cvvToken;
}
