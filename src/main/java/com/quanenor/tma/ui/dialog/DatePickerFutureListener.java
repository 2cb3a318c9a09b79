/*
 * Switches DateTimePickerDialog to future mode: it highlights the future label, dims the now label
 * and shows the picker frame, which isDateValid checks.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class DatePickerFutureListener implements View.OnClickListener {
    final DateTimePickerDialog dialog;

    DatePickerFutureListener(final DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.styleActive(dialog.futureView);
        dialog.styleInactive(dialog.nowView);

        dialog.datePickFrame.setVisibility(View.VISIBLE);
    }

}
