/*
 * Handles Cancel on the details dialog shown after a lookup by doing nothing, so no update task
 * starts.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class DismissAddVoucherListener implements DialogInterface.OnClickListener {
    final VoucherAccountLookupTask parent;

    DismissAddVoucherListener(VoucherAccountLookupTask parent){
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
