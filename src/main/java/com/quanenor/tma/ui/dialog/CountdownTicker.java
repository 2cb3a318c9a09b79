/*
 * Drives AddOrderDialog's countdown. Each run updates the bar, then reposts itself after 100 ms
 * while maxProgress is above zero. At zero it calls the completion listener, but only when the
 * order status code is 2.
 */
package com.quanenor.tma.ui.dialog;

class CountdownTicker implements Runnable {

    final AddOrderDialog countdown;

    CountdownTicker(AddOrderDialog dialog) {
        this.countdown = dialog;
    }

    public void run() {
        // The bar shows elapsed ticks: with savedMaxProgress 50 and maxProgress 48 it reads 2, and
        // it reaches 50 at zero.
        countdown.progressBar.setProgress(countdown.savedMaxProgress-countdown.maxProgress);
        if (countdown.maxProgress > 0) {
            countdown.maxProgress--;
            countdown.handler.postDelayed(this, 100);
        } else {
            countdown.handler.removeCallbacks(this);
            if (countdown.orderState.code == 2 && countdown.listener != null) {
                countdown.listener.onComplete();
            }
        }
    }
}
