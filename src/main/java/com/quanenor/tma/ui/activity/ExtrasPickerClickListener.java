/*
 * Opens a PreferencesPickerDialog seeded with the activity's current vehicleModel; the selection
 * comes back through an ExtrasPickedListener, which writes it onto the same activity.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.PreferencesPickerDialog;

class ExtrasPickerClickListener implements View.OnClickListener {
    final NewOrderAdvancedActivity activity;
    ExtrasPickerClickListener(NewOrderAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreferencesPickerDialog dialog = new PreferencesPickerDialog(activity, activity.vehicleModel);
        dialog.setCallback(new ExtrasPickedListener(this));
        dialog.show();
    }
}
