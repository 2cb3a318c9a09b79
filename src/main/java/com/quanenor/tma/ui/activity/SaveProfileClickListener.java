/*
 * Saves the profile only if the email field holds an address that AppUtils.isValidEmail accepts;
 * otherwise it shows an info dialog and sends nothing.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.util.AppUtils;
import com.quanenor.tma.warszawasimtaxi.R;

class SaveProfileClickListener implements View.OnClickListener {

    final MyProfileActivity activity;
    SaveProfileClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isValidEmail(activity.emailEt.getText().toString())) {
            // A new SaveProfileTask is created per click, because an AsyncTask instance can
            // execute only once. The form fields are read in its onPreExecute.
            new SaveProfileTask(activity).execute();
        } else {
            MessageDialog dialog = new MessageDialog(activity, activity.getString(R.string.email_address_incorrect_info), null);
            dialog.setPositiveButton(R.string.OK, new EmailErrorDismissListener(this));
            dialog.show();
        }
    }
}
