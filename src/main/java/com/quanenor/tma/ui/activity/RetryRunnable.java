/*
 * After a failed taxi position fetch, schedules a new RetryTaxiServerRunnable on taxisHandler five
 * seconds later, using the corporate address current at that moment.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.application.App;

class RetryRunnable implements Runnable {
    final RetryTaxiServerRunnable owner;
    RetryRunnable(RetryTaxiServerRunnable owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.activity.taxisHandler.postDelayed(new RetryTaxiServerRunnable(owner.activity, owner.listener, App.getInstance().getCurrentCorporateAddress()), 5000L);
    }
}
