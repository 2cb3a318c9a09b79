/*
 * Negative button of the voucher dialog. It calls negativeListener, if set, with which 0 and then
 * dismisses, so the listener runs first.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class VoucherNegativeListener implements View.OnClickListener {

    final VoucherDetailsDialog dialog;

    VoucherNegativeListener(VoucherDetailsDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(dialog, 0);
        }
        dialog.dismiss();
    }
}
