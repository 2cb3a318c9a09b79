/*
 * Receives the voucher entry dialog's two outcomes for the voucher accounts screen: a scan request
 * opens the scanner for a result, and a typed code is wrapped in a TextKey and submitted to the
 * activity.
 */
package com.quanenor.tma.ui.activity;

import android.content.Intent;

import com.quanenor.lib.api.http.type.TextKey;
import com.quanenor.tma.ui.dialog.VoucherEntryListener;

class AddVoucherCallback implements VoucherEntryListener {
    final AddVoucherClickListener parent;

    AddVoucherCallback(AddVoucherClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onScanRequested() {
        Intent intent = new Intent(parent.activity, VoucherScannerActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 is handed back with the scanner's result.
        parent.activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCodeEntered(String voucherKey) {
        TextKey textKey = new TextKey();
        textKey.key = voucherKey;
        parent.activity.submitVoucher(textKey);
    }
}
