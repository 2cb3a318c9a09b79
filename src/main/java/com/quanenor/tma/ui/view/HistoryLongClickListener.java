/*
 * Long-pressing a history row opens a yes/no dialog asking to delete it. Yes starts the removal
 * for that row; no does nothing.
 */
package com.quanenor.tma.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {

    final EditAddressView view;

    HistoryLongClickListener(EditAddressView view) {
        this.view = view;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        MessageDialog md =
            new MessageDialog(view.context, view.context
                .getString(R.string.delete_history_address), null);

        // The position is captured now and resolved against the adapter only when yes is tapped.
        md.setPositiveButton(R.string.YES, new DeleteConfirmListener(this, position));
        md.setNegativeButton(R.string.NO, new DeleteCancelListener(this));
        md.show();

        // Consumed, so the item click does not also select the address.
        return true;
    }
}
