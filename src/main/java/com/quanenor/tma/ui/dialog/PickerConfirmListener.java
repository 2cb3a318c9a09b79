/*
 * Confirm button of the preferences picker. It passes the checked items to the callback when one
 * is set, then dismisses the dialog.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class PickerConfirmListener implements View.OnClickListener {

    final PreferencesPickerDialog dialog;

    PickerConfirmListener(PreferencesPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if(dialog.callback != null)
            dialog.callback.onItemsSelected(dialog.getCheckedItems());

        dialog.dismiss();
    }
}
