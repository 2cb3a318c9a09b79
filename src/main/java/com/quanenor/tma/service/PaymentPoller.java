/*
 * Polls the server for an active payment on PaymentService's handler thread. Each run builds a
 * ServerApi from the app's credentials and licence and makes one request.
 */
package com.quanenor.tma.service;

import android.util.Log;

import com.quanenor.lib.api.http.response.PaymentResponse;
import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.tma.application.App;

class PaymentPoller implements Runnable {

    final PaymentService service;

    PaymentPoller(PaymentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Log.d(service.tag, "run");
        ServerApi api = new ServerApi(App.getInstance().getCredentials(), App.getInstance().getCorporateLicence());
        PaymentResponse response = api.getActivePayment();
        // Code -1 with a payment opens the payment screen and ends the chain; a null response or
        // any other case reposts this runnable after retryDelayMs.
        if (response != null && response.code == -1 && response.payment != null) {
            service.openPaymentActivity(response.payment);
        } else {
            service.handler.postDelayed(this, service.retryDelayMs);
        }
    }
}
