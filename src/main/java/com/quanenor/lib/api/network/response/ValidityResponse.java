package com.quanenor.lib.api.network.response;

import com.quanenor.lib.api.network.request.ValidityPeriod;

/**
 * Result of EspagoClient.createCvvToken.
 */
public class ValidityResponse {
	public ValidityPeriod validity;
}
