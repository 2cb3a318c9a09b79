/*
 * Toggles the card-payment information block on the cards screen and flips the header text between
 * its hide and show labels. On devices where isLollipopOrLater is true the block swaps places with
 * the card list; otherwise it swaps with the security notice.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.warszawasimtaxi.R;

class CardInfoToggleClickListener implements View.OnClickListener {

    final PaymentCardsActivity activity;

    CardInfoToggleClickListener(PaymentCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as hidden, so this branch opens the block; an INVISIBLE block would go
        // to the closing branch.
        if (activity.infoBlock.getVisibility() == View.GONE) {
            activity.infoHeaderTv.setText(activity.getString(R.string.card_payment_info_hide));
            if (activity.isLollipopOrLater()) {
                activity.cardsList.setVisibility(View.GONE);
            } else {
                activity.securityTv.setVisibility(View.GONE);
            }
            activity.infoBlock.setVisibility(View.VISIBLE);
        } else {
            activity.infoHeaderTv.setText(activity.getString(R.string.card_payment_info_show));
            if (activity.isLollipopOrLater()) {
                activity.cardsList.setVisibility(View.VISIBLE);
            } else {
                activity.securityTv.setVisibility(View.VISIBLE);
            }
            activity.infoBlock.setVisibility(View.GONE);
        }
    }
}
