/*
 * Runnable that applies the stored selection range to the picker's text field, but only when start
 * is non-negative and end fits within the current text.
 */
package com.quanenor.tma.ui.view;

class SelectionSetter
    implements Runnable {

    final NumberPicker picker;

    int start;
    int end;

    SelectionSetter(NumberPicker view) {
        this.picker = view;
    }

    @Override
    public void run() {
        int l = picker.editText.getText().length();
        if (start >= 0 && end <= l) {
            picker.editText.setSelection(start, end);
        }
    }
}
