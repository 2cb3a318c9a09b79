/*
 * Opens the details dialog for the tapped voucher account together with the account list that the
 * load task stored for it in activity.vouchers; Delete leads to a confirmation through
 * DeleteVoucherClickListener and Cancel does nothing.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quanenor.lib.api.model.VoucherAccount;
import com.quanenor.tma.ui.dialog.VoucherDetailsDialog;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;

class VoucherItemClickListener implements AdapterView.OnItemClickListener {
    final VoucherAccountsActivity activity;

    VoucherItemClickListener(VoucherAccountsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped account is also handed to the delete listener, which later reads its key.
        VoucherAccount voucherAccount = (VoucherAccount) activity.adapter.getItem(position);
        // The vouchers map is keyed by the same VoucherAccount the adapter holds, so the lookup needs
        // that identical object.
        VoucherDetailsDialog dialog = new VoucherDetailsDialog(activity, (VoucherAccount) activity.adapter.getItem(position), (ArrayList) activity.vouchers.get(activity.adapter.getItem(position)));
        dialog.setPositiveButton(R.string.delete, new DeleteVoucherClickListener(this, voucherAccount));
        dialog.setNegativeButton(R.string.cancel, new DismissDeleteClickListener(this));
        dialog.show();
    }
}
