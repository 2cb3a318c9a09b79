/*
 * Turns a long press on a saved card row into a YES/NO deletion prompt. YES carries the row
 * position to DeletePaymentCardConfirmListener, which looks up the card and starts the delete
 * task; NO goes to a listener that does nothing.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Обработчик долгих нажатий на элемент списка карт
 */
class PaymentCardLongClickListener implements AdapterView.OnItemLongClickListener {

    final PaymentCardsActivity activity;

    PaymentCardLongClickListener(PaymentCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MessageDialog dialog = new MessageDialog(
                activity,
                activity.getString(R.string.delete_payment_card),
                null
        );
        // Only the position is kept here; the card's id is read from the adapter when YES is
        // chosen.
        dialog.setPositiveButton(R.string.YES, new DeletePaymentCardConfirmListener(this, position));
        dialog.setNegativeButton(R.string.NO, new DeletePaymentCardCancelListener(this));
        dialog.show();
        // Consumed, so the item click does not also follow it.
        return true;
    }
}
