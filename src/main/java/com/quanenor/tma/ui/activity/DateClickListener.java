/*
 * Opens a date and time picker preset to the activity's pickup date and sends the chosen value to
 * DatePickListener.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.DateTimePickerDialog;

class DateClickListener implements View.OnClickListener {
    final MainAdvancedActivity activity;

    DateClickListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null pickup date is passed as 0L, so the dialog gets a plain number even when no date
        // has been chosen yet.
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, activity.pickupDate != null ? activity.pickupDate.getTime() : 0L);
        dialog.setOnDateSelectedListener(new DatePickListener(this));
        dialog.show();
    }
}
