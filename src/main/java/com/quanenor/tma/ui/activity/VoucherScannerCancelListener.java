/*
 * Ends the scanner with RESULT_CANCELED and an empty intent, so the caller receives no voucherId
 * extra.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class VoucherScannerCancelListener implements View.OnClickListener {
    final VoucherScannerActivity activity;

    VoucherScannerCancelListener(VoucherScannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
