/*
 * Negative-button handler for the delete-address dialog. Choosing NO starts no task, so the
 * history address stays as it is.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

class DeleteAddressCancelListener implements DialogInterface.OnClickListener {

    final DeleteAddressLongClickListener owner;

    DeleteAddressCancelListener(DeleteAddressLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ничего не делаем
    }
}
