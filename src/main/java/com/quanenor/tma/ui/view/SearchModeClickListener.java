package com.quanenor.tma.ui.view;

import android.view.View;

/**
 * Switches the address view to mode 1 icons.
 */
class SearchModeClickListener implements View.OnClickListener {

    final EditAddressView view;

    SearchModeClickListener(EditAddressView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Only the icons change. HistoryModeClickListener passes 2 for the other mode.
        view.updateModeIcons(1);
    }
}
