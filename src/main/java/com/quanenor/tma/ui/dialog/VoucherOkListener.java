package com.quanenor.tma.ui.dialog;

import android.view.View;

import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Accepts only a code of exactly 16 characters. The code is passed to the listener through
 * onCodeEntered.
 */
class VoucherOkListener implements View.OnClickListener {

    final VoucherAccountDialog dialog;

    VoucherOkListener(final VoucherAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String code = dialog.qrCodeEdit.getText().toString();
        if (code.length() == 16) {
            if (dialog.voucherListener != null) {
                dialog.voucherListener.onCodeEntered(code);
            }

            dialog.dismiss();
        } else {
            // The dialog stays open, so the code can be corrected.
            App.getInstance().showToast(R.string.qr_code_is_incorrect);
        }
    }

}
