/*
 * Receives the picker's outcome: a chosen card, a chosen voucher account, or cancellation, which
 * confirming with cash also reports.
 */
package com.quanenor.tma.ui.dialog;

import com.quanenor.lib.api.http.type.CardInfo;
import com.quanenor.lib.api.model.VoucherAccount;

public interface PaymentMethodCallback {
	public void onPaymentCardSelected(CardInfo cardInfo);
	public void onVoucherAccountSelected(VoucherAccount account);
	public void onCancelled();	
}
