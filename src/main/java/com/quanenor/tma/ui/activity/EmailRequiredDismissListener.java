/*
 * Handler with an empty body for the OK button of the dialog that OpenPaymentCardsClickListener
 * shows when no email is set; clicking it runs no code.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class EmailRequiredDismissListener implements DialogInterface.OnClickListener {

    final OpenPaymentCardsClickListener owner;

    EmailRequiredDismissListener(OpenPaymentCardsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
