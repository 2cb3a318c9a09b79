/*
 * Receives the pickup time chosen in DateTimePickerDialog; null means now.
 */
package com.quanenor.tma.ui.dialog;

import java.util.Date;

public interface OnDateSelectedListener {

    public void onDateSelected(Date date);

}
