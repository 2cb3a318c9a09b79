/*
 * Receives the payment-method dialog's outcome for a NewOrderAdvancedActivity, reached through the
 * click listener that opened it, and writes the choice into the activity's payment fields.
 * paymentMethod becomes 1 for cash, 2 for a voucher account and 3 for a card; each callback sets
 * the label and clears paymentCardToken or paymentCardId, so at most one of them is set
 * afterwards.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.http.type.CardInfo;
import com.quanenor.lib.api.model.VoucherAccount;
import com.quanenor.tma.ui.dialog.PaymentMethodCallback;
import com.quanenor.tma.util.AppUtils;
import com.quanenor.tma.warszawasimtaxi.R;

class AdvancedPaymentMethodListener implements PaymentMethodCallback {

    final PaymentMethodClickListener owner;
    AdvancedPaymentMethodListener(PaymentMethodClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelled() {
        // Cancelling the dialog falls back to cash rather than keeping the previous choice.
        owner.activity.paymentMethod = 1;
        owner.activity.paymentMethodView.setText(R.string.cash);
        owner.activity.paymentCardToken = null;
        owner.activity.paymentCardId = null;
    }

    @Override
    public void onVoucherAccountSelected(VoucherAccount account) {
        owner.activity.paymentMethod = 2;
        owner.activity.paymentMethodView.setText(owner.activity.getString(R.string.voucher_account) + "\n" + account.company + " " + AppUtils.formatCardNumber(account.key));
        owner.activity.paymentCardToken = account.key;
        owner.activity.paymentCardId = null;
    }

    @Override
    public void onPaymentCardSelected(CardInfo paymentCard) {
        owner.activity.paymentMethod = 3;
        owner.activity.paymentMethodView.setText(paymentCard.getBrand() + " " + owner.activity.getString(R.string.card_number_prefix) + paymentCard.lastDigits);
        owner.activity.paymentCardId = paymentCard.id;
        owner.activity.paymentCardToken = null;
    }
}
