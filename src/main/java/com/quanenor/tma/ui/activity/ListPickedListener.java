package com.quanenor.tma.ui.activity;

import com.quanenor.tma.ui.dialog.SelectionListener;

import java.util.ArrayList;

/**
 * Stores the preferences picked in PreferencesPickerDialog as the activity's vehicleModel. It then
 * refreshes the preference text and, after that, the price estimate.
 */
class ListPickedListener implements SelectionListener {

    final PickListClickListener owner;

    ListPickedListener(PickListClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemsSelected(ArrayList items) {
        owner.activity.vehicleModel = items;
        owner.activity.updatePreferencesText();
        owner.activity.refreshEstimate();
    }
}
