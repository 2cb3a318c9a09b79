/*
 * Switches DateTimePickerDialog to now mode: it highlights the now label and hides the picker
 * frame, so isDateValid yields a null date. It then calls reset on all three pickers.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class DatePickerNowListener implements View.OnClickListener {
    final DateTimePickerDialog dialog;

    DatePickerNowListener(final DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.styleActive(dialog.nowView);
        dialog.styleInactive(dialog.futureView);

        dialog.datePickFrame.setVisibility(View.GONE);
        dialog.dayPicker.reset();
        dialog.hourPicker.reset();
        dialog.minutePicker.reset();
    }

}
