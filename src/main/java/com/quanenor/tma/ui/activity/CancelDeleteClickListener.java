/*
 * Handles NO on the delete confirmation dialog by doing nothing, so the account is kept.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {
    final DeleteVoucherClickListener parent;

    CancelDeleteClickListener(DeleteVoucherClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
