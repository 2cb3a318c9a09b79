package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

class AddPaymentCardClickListener implements View.OnClickListener {

    final PaymentCardsActivity activity;

    AddPaymentCardClickListener(PaymentCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Adding a card is offered only on Lollipop or later; older systems get a toast instead.
        if (activity.isLollipopOrLater()) {
            activity.startActivity(new Intent(activity, NewPaymentCardActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            App.getInstance().showToast(R.string.payment_cards_security_issue_toast);
        }
    }
}
