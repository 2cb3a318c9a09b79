/*
 * Click handler that asks the owning address view to update its mode icons for mode 2.
 */
package com.quanenor.tma.ui.view;

import android.view.View;

class HistoryModeClickListener implements View.OnClickListener {

    final EditAddressView view;

    HistoryModeClickListener(EditAddressView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.updateModeIcons(2);
    }
}
