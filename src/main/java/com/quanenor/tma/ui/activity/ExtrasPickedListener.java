/*
 * Takes the items chosen in the preferences picker, stores them as the activity's vehicleModel,
 * then refreshes the preferences text and the estimate, in that order.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.ui.dialog.SelectionListener;

import java.util.ArrayList;

class ExtrasPickedListener implements SelectionListener {

    final ExtrasPickerClickListener owner;
    ExtrasPickedListener(ExtrasPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemsSelected(ArrayList items) {
        owner.activity.vehicleModel = items;
        owner.activity.updatePreferencesText();
        owner.activity.refreshEstimate();
    }
}
