/*
 * Opens RefineAddressDialog seeded with the current toAddress. The chosen address comes back
 * through AddressPickedListener, which reaches this activity via owner.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.RefineAddressDialog;

class PickAddressClickListener implements View.OnClickListener {

    final NewOrderActivity activity;
    PickAddressClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RefineAddressDialog dialog = new RefineAddressDialog(activity, activity.toAddress);
        dialog.setCallback(new AddressPickedListener(this));
        dialog.show();
    }
}
