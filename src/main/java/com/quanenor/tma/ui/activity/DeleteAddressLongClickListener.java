/*
 * Turns a long press on an address-history row into a YES/NO deletion prompt. The row position
 * goes to DeleteAddressConfirmListener, so YES deletes that item, while NO goes to a listener that
 * does nothing.
 */
package com.quanenor.tma.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class DeleteAddressLongClickListener implements AdapterView.OnItemLongClickListener {

    final SelectAddressActivity activity;

    DeleteAddressLongClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MessageDialog dialog = new MessageDialog(
                activity,
                activity.getString(R.string.delete_history_address),
                null
        );
        // Only the position is captured here; the Address object is looked up later, when YES is
        // chosen.
        dialog.setPositiveButton(R.string.YES, new DeleteAddressConfirmListener(this, position));
        dialog.setNegativeButton(R.string.NO, new DeleteAddressCancelListener(this));
        dialog.show();
        // Consumed, so the item click does not also select the address.
        return true;
    }
}
