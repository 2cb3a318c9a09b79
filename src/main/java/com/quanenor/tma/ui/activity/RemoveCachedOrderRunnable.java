/*
 * Removes the owner's order from the app's shared taxi order map. MainAdvancedRemoveOrderRunnable
 * posts it to the UI thread only after a successful server removal.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.tma.application.App;

class RemoveCachedOrderRunnable implements Runnable {
    final MainAdvancedRemoveOrderRunnable owner;
    RemoveCachedOrderRunnable(MainAdvancedRemoveOrderRunnable owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        App.getInstance().getTaxiOrders().remove(owner.order);
    }
}
