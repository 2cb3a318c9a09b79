/*
 * Opens a refine dialog for the pickup address when it is complete and routes the result back
 * through FromAddressPickListener. Otherwise it asks the user to enter an address.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.RefineAddressDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class FromAddressClickListener implements View.OnClickListener {
    final MainAdvancedActivity activity;

    FromAddressClickListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or incomplete pickup address never reaches the dialog and only triggers the
        // toast.
        if (activity.fromAddress != null && activity.fromAddress.isComplete()) {
            RefineAddressDialog dialog = new RefineAddressDialog(activity, activity.fromAddress);
            dialog.setCallback(new FromAddressPickListener(this));
            dialog.show();
        } else {
            App.getInstance().showToast(R.string.enter_address);
        }
    }
}
