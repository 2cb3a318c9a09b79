/*
 * Confirm button of the refine dialog. When a callback is set, it writes the edited house number
 * into the Address and passes it on; it always dismisses afterwards.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class RefineAddressConfirmListener implements View.OnClickListener {

    final RefineAddressDialog dialog;

    RefineAddressConfirmListener(RefineAddressDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Without a callback, getEditedAddress is never called and the Address stays unchanged.
        if(dialog.callback != null)
            dialog.callback.onAddressRefined(dialog.getEditedAddress());

        dialog.dismiss();
    }
}
