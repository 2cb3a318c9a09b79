/*
 * Opens a refine dialog for the destination address when it is complete and routes the result back
 * through ToAddressPickListener. Otherwise it asks the user to enter an address.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.RefineAddressDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class ToAddressClickListener implements View.OnClickListener {
    final MainAdvancedActivity activity;

    ToAddressClickListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or incomplete destination address never reaches the dialog and only triggers the
        // toast.
        if (activity.toAddress != null && activity.toAddress.isComplete()) {
            RefineAddressDialog dialog = new RefineAddressDialog(activity, activity.toAddress);
            dialog.setCallback(new ToAddressPickListener(this));
            dialog.show();
        } else {
            App.getInstance().showToast(R.string.enter_address);
        }
    }
}
