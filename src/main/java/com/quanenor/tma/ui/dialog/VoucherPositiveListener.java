/*
 * Positive button of the voucher dialog. It calls positiveListener, if set, with which 0 and then
 * dismisses, so the listener runs first.
 */
package com.quanenor.tma.ui.dialog;

import android.view.View;

class VoucherPositiveListener implements View.OnClickListener {

    final VoucherDetailsDialog dialog;

    VoucherPositiveListener(VoucherDetailsDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(dialog, 0);
        }
        dialog.dismiss();
    }
}
