/*
 * Focus handler for the number picker's text field. Gaining focus selects all the text so typing
 * replaces it. Losing focus collapses the selection and commits the typed value.
 */
package com.quanenor.tma.ui.view;

import android.view.View;

class PickerFocusListener implements View.OnFocusChangeListener {

    final NumberPicker picker;

    PickerFocusListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            picker.editText.selectAll();
        } else {
            picker.editText.setSelection(0, 0);
            picker.commitValue(v);
        }
    }
}
