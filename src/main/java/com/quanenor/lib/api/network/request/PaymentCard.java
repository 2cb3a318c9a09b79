package com.quanenor.lib.api.network.request;

import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Card data typed by the user, sent to the gateway for a card token.
 */
public class PaymentCard {
	public String number;
	public String month;
	public String year;
	public String cvv;
	public String firstName;
	public String lastName;
	public boolean policyAccepted;

	/**
	 * @return 0 when the card may be sent, else the string id of the message to show
	 */
	public int validate() {
		// The checks run in this order and the first failure decides the message. A null field
		// throws NullPointerException instead of failing a check.
		if (!number.matches("\\d{12,19}")) {
			return R.string.card_number_incorrect;
		}
		// Month must be 1 to 12, with an optional leading zero. Year must be 2 or 4 digits.
		if (!month.matches("0?[1-9]|1[0-2]") || !year.matches("\\d{2}|\\d{4}")) {
			return R.string.card_expiry_incorrect;
		}
		if (!cvv.matches("\\d{3}")) {
			return R.string.card_cvv_incorrect;
		}
		if (!policyAccepted) {
			return R.string.card_policy_not_accepted;
		}
		return 0;
	}
}
