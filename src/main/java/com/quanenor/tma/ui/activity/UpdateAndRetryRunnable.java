/*
 * Shows the fetched taxi positions on the map and then decides whether the polling loop continues.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.taxiserver.message.PositionListMessage;
import com.quanenor.tma.application.App;

class UpdateAndRetryRunnable implements Runnable {

    final RetryTaxiServerRunnable owner;
    final PositionListMessage result;
    UpdateAndRetryRunnable(RetryTaxiServerRunnable owner, PositionListMessage result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.activity.showTaxis(result.positions);
        // zapętlamy pobieranie taxi
        if (owner.activity.loading) {
            // This is the loop condition: when loading is false, no new fetch is scheduled and
            // polling stops until something posts a new RetryTaxiServerRunnable. Each round waits
            // 5000 ms and uses the corporate address current at scheduling time.
            owner.activity.taxisHandler.postDelayed(new RetryTaxiServerRunnable(owner.activity, owner.listener, App.getInstance().getCurrentCorporateAddress()), 5000L);
        }
    }
}
