/*
 * Posted to the UI thread by AddOrderTask.handleErrorCode; it closes the sending progress and
 * shows a connection-error dialog, whatever the error code was.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Shows a connection error after a failed add-order call.
 */
class AddOrderErrorRunnable implements Runnable {
    final AddOrderTask task;

    AddOrderErrorRunnable(AddOrderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.dismissProgress();
        new MessageDialog(task.activity, task.activity.getString(R.string.connection_error), null).show();
    }
}
