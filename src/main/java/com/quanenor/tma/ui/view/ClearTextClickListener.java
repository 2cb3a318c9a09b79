/*
 * Click handler that empties the search field of the owning address-edit view.
 */
package com.quanenor.tma.ui.view;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

    final EditAddressView view;

    ClearTextClickListener(EditAddressView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.searchEdit.setText(null);
    }
}
