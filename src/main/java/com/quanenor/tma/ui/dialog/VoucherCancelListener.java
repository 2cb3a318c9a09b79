/*
 * Turns a cancel of the voucher dialog into a call to its negative listener with which 0, and does
 * nothing when none is set.
 */
package com.quanenor.tma.ui.dialog;

import android.content.DialogInterface;

class VoucherCancelListener implements DialogInterface.OnCancelListener {

    final VoucherDetailsDialog dialog;

    VoucherCancelListener(VoucherDetailsDialog dialog) {
        this.dialog = dialog;
    }

    public void onCancel(DialogInterface dialogInterface) {
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(dialog, 0);
        }
    }
}
