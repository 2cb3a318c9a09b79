/*
 * OK button handler for DateTimePickerDialog: it dismisses only after isDateValid passes, handing
 * the listener the chosen date, or null in now mode. Otherwise the dialog stays open.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class DatePickerOkListener implements View.OnClickListener {
    final DateTimePickerDialog dialog;

    DatePickerOkListener(final DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isDateValid()) {
            if (dialog.dateListener != null) {
                dialog.dateListener.onDateSelected(dialog.selectedDate);
            }

            dialog.dismiss();
        }
    }
}
