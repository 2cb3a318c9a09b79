/*
 * Binds a caller's Context to PaymentService and exposes the connected service through the service
 * field, which PaymentConnection fills in on connect. bind asks the system to create the service
 * if needed and records whether the bind was accepted; unbind clears the service reference.
 */
package com.quanenor.tma.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

public class PaymentServiceClient {
    String tag = "PaymentServiceClient";

    private Context context;
    PaymentService service = null;
    PaymentListener listener = null;
    private ServiceConnection connection;
    private boolean bound = false;

    public PaymentServiceClient(Context context, PaymentListener listener, String tag) {
        this.context = null;
        this.connection = new PaymentConnection(this);

        this.context = context;
        this.tag = tag;
        this.listener = listener;
    }

    public void bind() {
        Log.d(tag, "bindService()");
        Intent intent = new Intent(context, PaymentService.class);
        // bindService returns false when the service cannot be bound; then no connection callback
        // follows and unbind skips unbindService.
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        Log.d(tag, "unbindService()");
        // Unbinds whenever bind succeeded, connected yet or not, and only once.
        if (bound) {
            context.unbindService(connection);
        }
        bound = false;
        service = null;
    }

}
