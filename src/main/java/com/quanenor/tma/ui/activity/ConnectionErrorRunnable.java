/*
 * Runs on the UI thread when AdvancedAddOrderTask reports an error code. It closes the progress
 * dialog and shows one generic connection-error message, whatever the code was.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

class ConnectionErrorRunnable implements Runnable {
    final AdvancedAddOrderTask task;
    ConnectionErrorRunnable(AdvancedAddOrderTask task) {
        this.task = task;
    }

    public void run() {
        task.activity.dismissProgress();
        MessageDialog dialog = new MessageDialog(task.activity, task.activity.getString(R.string.connection_error), null);
        dialog.show();
    }
}
