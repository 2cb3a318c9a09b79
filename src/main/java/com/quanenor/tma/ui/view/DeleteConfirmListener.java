/*
 * Positive-button handler for the history-delete dialog. It starts a background task that removes
 * the address at the long-pressed position.
 */
package com.quanenor.tma.ui.view;

import android.content.DialogInterface;

import com.quanenor.lib.api.http.type.Address;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    final HistoryLongClickListener listener;
    final int position;

    DeleteConfirmListener(HistoryLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The address is read from the adapter when the button is clicked, using the position
        // captured when the dialog opened.
        new RemoveHistoryTask(listener.view, (Address) listener.view.historyAdapter.getItem(position))
            .execute();
    }
}
