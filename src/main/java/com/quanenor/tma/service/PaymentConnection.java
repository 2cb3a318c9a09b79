/*
 * Receives bind callbacks for one PaymentServiceClient and writes the service reference straight
 * into that client's package-visible fields. On connect it casts the binder to PaymentBinder, the
 * type PaymentService returns from onBind, stores the service and calls the client's listener if
 * one was given; on disconnect it clears the reference.
 */
package com.quanenor.tma.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class PaymentConnection implements ServiceConnection {

    final PaymentServiceClient client;

    PaymentConnection(PaymentServiceClient client) {
        this.client = client;
    }


    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        PaymentBinder localBinder = (PaymentBinder) binder;
        client.service = localBinder.getService();
        Log.d(client.tag, "onServiceConnected()");
        if (client.listener != null) {
            client.listener.onConnected();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        client.service = null;
        Log.d(client.tag, "onServiceDisconnected()");
    }
}
