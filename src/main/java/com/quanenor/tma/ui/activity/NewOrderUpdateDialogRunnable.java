/*
 * Runnable that shows the app's actualization dialog over NewOrderActivity when it runs.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.application.App;

class NewOrderUpdateDialogRunnable implements Runnable {

    final NewOrderActivity activity;
    NewOrderUpdateDialogRunnable(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.getInstance().showActualizationDialog(activity);
    }
}
