/*
 * Handles Cancel on a listed voucher's details dialog by doing nothing, so no deletion prompt
 * appears.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class DismissDeleteClickListener implements DialogInterface.OnClickListener {
    final VoucherItemClickListener parent;

    DismissDeleteClickListener(VoucherItemClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
