/*
 * Deletes a saved payment card on confirmation by starting PaymentCardDeleteTask with the id of
 * the adapter item at the long-pressed position.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

import com.quanenor.lib.api.http.type.CardInfo;

class DeletePaymentCardConfirmListener implements DialogInterface.OnClickListener {

    final PaymentCardLongClickListener owner;
    final int position;

    DeletePaymentCardConfirmListener(PaymentCardLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The adapter item must be a CardInfo; only its id string is sent.
        new PaymentCardDeleteTask(owner.activity,
                ((CardInfo) owner.activity.cardsAdapter.getItem(position)).id).execute();
    }
}
