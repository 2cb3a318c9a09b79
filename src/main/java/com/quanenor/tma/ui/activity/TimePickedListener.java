/*
 * Stores the date chosen in DateTimePickerDialog as pickupDate, then updates the pickup label and
 * the estimate.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.ui.dialog.OnDateSelectedListener;
import com.quanenor.tma.util.DateHelper;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.Date;

class TimePickedListener implements OnDateSelectedListener {

    final PickTimeClickListener owner;
    TimePickedListener(PickTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(Date date) {
        owner.activity.pickupDate = date;
        // A null date clears the pickup time, and the label then shows the as_soon_as_possible
        // text.
        if (owner.activity.pickupDate != null) {
            owner.activity.pickupDateView.setText(DateHelper.formatDisplayDate(owner.activity, owner.activity.pickupDate));
        } else {
            owner.activity.pickupDateView.setText(R.string.as_soon_as_possible);
        }
        // This runs in both branches, after the label is set.
        owner.activity.refreshEstimate();
    }
}
