/*
 * While the activity's polling flag is set, schedules the next order-status poll 3000 ms later on
 * the activity's handler; clearing the flag ends the loop.
 */
package com.quanenor.tma.ui.activity;

class StatusRepeatRunnable implements Runnable {

    final CurrentOrderStatusTask poller;

    StatusRepeatRunnable(CurrentOrderStatusTask poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        if (poller.activity.polling) {
            poller.activity.handler.postDelayed(
                    new CurrentOrderStatusTask(poller.activity, poller.order), 3000
            );
        }
    }
}
