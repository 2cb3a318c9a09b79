package com.quanenor.tma.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

/**
 * Binds to PaymentService and notifies the listener once connected. The tag given to the
 * constructor replaces the default log tag.
 */
public class PaymentServiceClient {
    String tag = "PaymentServiceClient";

    private Context context;
    PaymentService service = null;
    PaymentListener listener = null;
    private ServiceConnection connection;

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
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        Log.d(tag, "unbindService()");
        // Unbinds only after onServiceConnected has set service, which avoids unbinding a
        // connection that never completed.
        if (service != null) {
            context.unbindService(connection);
        }
        service = null;
    }

}
