/*
 * Opens the voucher entry dialog on click, but only when ConnectionUtils.ensureNetwork returns
 * true, and wires it to an AddVoucherCallback that reaches the activity through this listener.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;

import com.quanenor.tma.ui.dialog.VoucherAccountDialog;
import com.quanenor.tma.util.ConnectionUtils;

class AddVoucherClickListener implements View.OnClickListener {
    final VoucherAccountsActivity activity;

    AddVoucherClickListener(VoucherAccountsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ConnectionUtils.ensureNetwork(activity)) {
            VoucherAccountDialog dialog = new VoucherAccountDialog(activity);
            dialog.setOnVoucherListener(new AddVoucherCallback(this));
            dialog.show();
        }
    }
}
