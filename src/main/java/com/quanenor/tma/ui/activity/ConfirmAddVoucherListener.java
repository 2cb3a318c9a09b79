/*
 * On the Add button of the voucher details dialog, starts a type 1 update task, which on success
 * saves the looked-up key as a favourite and refreshes the list.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class ConfirmAddVoucherListener implements DialogInterface.OnClickListener {
    final VoucherAccountLookupTask parent;

    ConfirmAddVoucherListener(VoucherAccountLookupTask parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new VoucherAccountUpdateTask(parent.activity, 1, parent.voucherAccount).execute();
    }
}
