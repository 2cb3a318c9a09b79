package com.quanenor.tma.ui.dialog;

import android.view.View;

/**
 * Scan button. It calls onScanRequested and then dismisses the dialog.
 */
class VoucherScanListener implements View.OnClickListener {

    final VoucherAccountDialog dialog;

    VoucherScanListener(final VoucherAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.voucherListener != null){
            dialog.voucherListener.onScanRequested();
        }

        dialog.dismiss();
    }

}
