/*
 * Called whenever a PaymentServiceClient's connection to the payment service is established.
 */
package com.quanenor.tma.service;

public interface PaymentListener {
    void onConnected();
}
