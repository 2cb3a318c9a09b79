/*
 * Callback for a NumberPicker value change, given the picker and its new value.
 */
package com.quanenor.tma.ui.view;

public interface OnPickerValueListener {

    void onValueChanged(NumberPicker picker, int newVal);

}
