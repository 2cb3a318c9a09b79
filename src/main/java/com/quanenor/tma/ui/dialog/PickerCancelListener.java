/*
 * Closes the preferences picker without calling its selection callback, so no selection is
 * reported.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class PickerCancelListener implements View.OnClickListener {

    final PreferencesPickerDialog dialog;

    PickerCancelListener(PreferencesPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
