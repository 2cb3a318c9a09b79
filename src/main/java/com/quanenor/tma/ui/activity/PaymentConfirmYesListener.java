package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

/**
 * Pays with a saved card, or otherwise creates a payment from the entered code.
 */
class PaymentConfirmYesListener implements DialogInterface.OnClickListener {
    final PaymentConfirmListener parent;
    PaymentConfirmYesListener(PaymentConfirmListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        // cvvNotRequired is a Boolean that may be null; null counts as not saved, and the null check avoids
        // an unboxing error.
        if (parent.activity.card.cvvNotRequired != null && parent.activity.card.cvvNotRequired) {
            new PaymentDetailsTask(parent.activity, parent.activity.payment.paymentId, null).execute();
        } else {
            new PaymentCreateTask(parent.activity, parent.activity.cvvEdit.getText().toString()).execute();
        }
    }
}
