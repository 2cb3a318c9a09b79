/*
 * Handles the city dialog's close button by dismissing that dialog, with no other callback.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class CityCloseListener implements View.OnClickListener {

    final CitySelectDialog dialog;

    CityCloseListener(CitySelectDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
