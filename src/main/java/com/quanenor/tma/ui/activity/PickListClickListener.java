/*
 * Opens PreferencesPickerDialog with the current vehicleModel selection. ListPickedListener writes
 * the new selection back through this listener's activity and then refreshes the estimate.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.PreferencesPickerDialog;

class PickListClickListener implements View.OnClickListener {
    final NewOrderActivity activity;
    PickListClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreferencesPickerDialog dialog = new PreferencesPickerDialog(activity, activity.vehicleModel);
        dialog.setCallback(new ListPickedListener(this));
        dialog.show();
    }
}
