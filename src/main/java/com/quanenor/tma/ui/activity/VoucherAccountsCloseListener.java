/*
 * Closes the voucher accounts screen, with no result set, when its close view is clicked.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

class VoucherAccountsCloseListener implements View.OnClickListener {
    final VoucherAccountsActivity activity;

    VoucherAccountsCloseListener(VoucherAccountsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
