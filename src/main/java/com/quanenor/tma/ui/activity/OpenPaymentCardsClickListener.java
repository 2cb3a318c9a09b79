/*
 * Opens the payment cards screen from the profile, but only when the app holds a non-empty user
 * email; with an empty email it shows an info dialog instead.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;
import android.view.View;

import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class OpenPaymentCardsClickListener implements View.OnClickListener {
    final MyProfileActivity activity;
    OpenPaymentCardsClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Throws if getUserEmail returns null; an empty value shows the dialog instead.
        if (App.getInstance().getUserEmail().isEmpty()) {
            MessageDialog dialog = new MessageDialog(activity, activity.getString(R.string.please_set_email_address_info), null);
            dialog.setPositiveButton(R.string.OK, new EmailRequiredDismissListener(this));
            dialog.show();
        } else {
            Intent intent = new Intent(activity, PaymentCardsActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP means that if PaymentCardsActivity is already in the task,
            // the activities above it are closed instead of another copy being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }
}
