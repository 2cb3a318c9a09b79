/*
 * Closes the refine dialog without calling getEditedAddress, so the Address keeps its previous
 * house number.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class RefineAddressCancelListener implements View.OnClickListener {

    final RefineAddressDialog dialog;

    RefineAddressCancelListener(RefineAddressDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {

        dialog.dismiss();
    }
}
