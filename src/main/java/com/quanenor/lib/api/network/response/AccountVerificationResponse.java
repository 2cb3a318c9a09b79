package com.quanenor.lib.api.network.response;

import com.quanenor.lib.api.network.request.AccountDetails;

/**
 * Result of EspagoClient.createCardToken.
 */
public class AccountVerificationResponse {
	public AccountDetails verification;
}
