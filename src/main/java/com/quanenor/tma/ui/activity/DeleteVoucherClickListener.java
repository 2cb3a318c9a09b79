/*
 * Handles Delete in a voucher's details dialog by asking for confirmation first; the account
 * chosen in the list is kept here so the YES listener can read its key, while NO does nothing.
 */
package com.quanenor.tma.ui.activity;

import android.content.DialogInterface;

import com.quanenor.lib.api.model.VoucherAccount;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class DeleteVoucherClickListener implements DialogInterface.OnClickListener {
    final VoucherItemClickListener parent;
    final VoucherAccount voucherAccount;

    DeleteVoucherClickListener(VoucherItemClickListener parent, VoucherAccount voucherAccount){
        this.parent = parent;
        this.voucherAccount = voucherAccount;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageDialog messageDialog = new MessageDialog(this.parent.activity, this.parent.activity.getString(R.string.are_you_sure_to_delete_voucher_account), null);
        // Both listeners get this object, through which they reach the account and, via the item
        // click listener, the activity.
        messageDialog.setPositiveButton(R.string.YES, new ConfirmDeleteClickListener(this));
        messageDialog.setNegativeButton(R.string.NO, new CancelDeleteClickListener(this));
        messageDialog.show();
    }
}
