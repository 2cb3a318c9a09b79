/*
 * Deletes a history address on confirmation by starting RemoveHistoryAddressTask with the adapter
 * item at the long-pressed position.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

import com.quanenor.lib.api.http.type.Address;

class DeleteAddressConfirmListener implements DialogInterface.OnClickListener {

    final DeleteAddressLongClickListener owner;
    final int position;

    DeleteAddressConfirmListener(DeleteAddressLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is resolved only when YES is pressed, so the adapter must still hold that
        // address at that index.
        new RemoveHistoryAddressTask(owner.activity,
                (Address) owner.activity.addressAdapter.getItem(position)).execute();
    }
}
