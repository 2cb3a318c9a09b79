/*
 * Handles YES on the delete confirmation: it builds a TextKey from the chosen account's key and
 * starts a type 2 update task, which on success removes the account from favourites and reloads
 * the list.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

import com.quanenor.lib.api.http.type.TextKey;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final DeleteVoucherClickListener parent;

    ConfirmDeleteClickListener(DeleteVoucherClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TextKey key = new TextKey();
        // The account's key identifies it.
        key.key = this.parent.voucherAccount.key;
        new VoucherAccountUpdateTask(this.parent.parent.activity, 2, key).execute();
    }
}
