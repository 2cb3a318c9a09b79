/*
 * Opens DateTimePickerDialog for the pickup time, and TimePickedListener writes the chosen date
 * back.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.DateTimePickerDialog;

class PickTimeClickListener implements View.OnClickListener {

    final NewOrderActivity activity;
    PickTimeClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When no pickupDate has been set yet, 0 is passed instead of a timestamp.
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, activity.pickupDate != null ? activity.pickupDate.getTime() : 0);
        dialog.setOnDateSelectedListener(new TimePickedListener(this));
        dialog.show();
    }
}
