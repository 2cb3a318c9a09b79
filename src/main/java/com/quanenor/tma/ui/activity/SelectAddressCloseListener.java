/*
 * Closes the address-selection screen by finishing it; no result is set here, unlike when an
 * address row is tapped.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class SelectAddressCloseListener implements View.OnClickListener {

    final SelectAddressActivity activity;

    SelectAddressCloseListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
