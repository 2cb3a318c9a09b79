/*
 * Negative-button handler for the history-delete dialog. Its click does nothing, so the history
 * entry stays.
 */
package com.quanenor.tma.ui.view;

import android.content.DialogInterface;

class DeleteCancelListener implements android.content.DialogInterface.OnClickListener {

    final HistoryLongClickListener listener;

    DeleteCancelListener(HistoryLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
