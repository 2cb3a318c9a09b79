/*
 * Calls sendOrderToTaxi on the order-watching activity each time it is run.
 */
package com.quanenor.tma.ui.activity;

class WatchOrderRefreshRunnable implements Runnable {
    final WatchOrderActivity activity;

    WatchOrderRefreshRunnable(WatchOrderActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.sendOrderToTaxi();
    }
}
