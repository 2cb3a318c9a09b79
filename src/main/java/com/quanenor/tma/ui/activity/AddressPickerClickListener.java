/*
 * Opens a RefineAddressDialog on the activity's current fromAddress; the dialog's result goes to a
 * FromAddressRefinedListener built with this listener as its owner.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.RefineAddressDialog;

/**
 * Opens the address refine dialog prefilled with the current pickup.
 */
class AddressPickerClickListener implements View.OnClickListener {

    final NewOrderActivity activity;
    AddressPickerClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RefineAddressDialog dialog = new RefineAddressDialog(activity, activity.fromAddress);
        dialog.setCallback(new FromAddressRefinedListener(this));
        dialog.show();
    }
}
