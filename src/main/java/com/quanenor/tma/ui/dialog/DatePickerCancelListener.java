/*
 * Cancel button handler for DateTimePickerDialog: it dismisses the dialog without validation and
 * without calling the date listener.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class DatePickerCancelListener implements View.OnClickListener {
    final DateTimePickerDialog dialog;

    DatePickerCancelListener(final DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
