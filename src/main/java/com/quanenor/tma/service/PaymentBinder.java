/*
 * Carries the PaymentService that created it, so clients bound in the same process can reach the
 * service directly.
 */
package com.quanenor.tma.service;

import android.os.Binder;

public class PaymentBinder extends Binder {
    final PaymentService service;

    public PaymentBinder(PaymentService service) {
        this.service = service;
    }

    PaymentService getService() {
        return service;
    }
}
