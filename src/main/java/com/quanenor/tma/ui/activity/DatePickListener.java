/*
 * Stores the date picked in the dialog as the activity's pickup date, updates its label and asks
 * the activity to recompute the estimate.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.ui.dialog.OnDateSelectedListener;
import com.quanenor.tma.util.DateHelper;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.Date;

class DatePickListener implements OnDateSelectedListener {
    final DateClickListener parent;

    DatePickListener(DateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDateSelected(Date date) {
        parent.activity.pickupDate = date;
        // A null date shows the "as soon as possible" text instead of a formatted date.
        if (parent.activity.pickupDate != null) {
            parent.activity.pickupDateTv.setText(DateHelper.formatDisplayDate(parent.activity, parent.activity.pickupDate));
        } else {
            parent.activity.pickupDateTv.setText(R.string.as_soon_as_possible);
        }
        // Runs after the date is stored, so the estimate uses the new value.
        parent.activity.updateEstimate();
    }
}
