/*
 * Called by CountdownTicker when the countdown reaches zero while the order status code is 2.
 */
package com.quanenor.tma.ui.dialog;

public interface CompletionListener {
    void onComplete();
}
