/*
 * Callback for a NumberPicker range change, given the old and new displayed values.
 */
package com.quanenor.tma.ui.view;

public interface OnPickerRangeListener {

    void onRangeChanged(NumberPicker picker, int oldDisplayedValue, int newDisplayedValue);

}
