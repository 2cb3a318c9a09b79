/*
 * Save-button handler for a new payment card. It validates the entered card data and either shows
 * the resulting error message or starts RegisterPaymentCardTask.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.MessageDialog;

class CardSaveListener implements View.OnClickListener {
    final NewPaymentCardActivity activity;

    CardSaveListener(NewPaymentCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The fields are copied into activity.cardData first so validation sees the current input.
        activity.fillCardData();
        // validate returns 0 when the data is valid, or otherwise a string resource id used as the
        // message.
        int error = activity.cardData.validate();

        if (error != 0) {
            new MessageDialog(activity, activity.getString(error), null).show();
        } else {
            // The task gets the same cardData object the activity holds.
            new RegisterPaymentCardTask(activity, activity.cardData).execute();
        }
    }
}
