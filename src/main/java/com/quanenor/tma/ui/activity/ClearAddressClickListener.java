/*
 * Click handler that closes the address editor with a null address, so nothing is applied when the
 * closing animation ends.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class ClearAddressClickListener implements View.OnClickListener {
    final MainAdvancedActivity activity;

    ClearAddressClickListener(MainAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeEditorWithAddress(null);
    }
}
