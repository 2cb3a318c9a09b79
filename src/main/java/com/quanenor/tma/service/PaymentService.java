/*
 * Bound service that polls for an active payment and opens PaymentActivity when one appears.
 * onCreate starts a background-priority HandlerThread with its Handler, onBind posts the
 * PaymentPoller onto it and returns a PaymentBinder, and the poller reposts itself until it finds
 * a payment. onDestroy removes pending poll runs, then quits the thread. handler and retryDelayMs
 * are package-visible because the poller reads them.
 */
package com.quanenor.tma.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.quanenor.lib.api.http.type.Payment;
import com.quanenor.tma.ui.activity.PaymentActivity;

public class PaymentService extends Service {
    String tag = "PaymentService";

    private final IBinder binder;
    /**
     * Wait between unsuccessful polls, set to 5000 ms in the constructor.
     */
    final int retryDelayMs;

    Handler handler;
    private HandlerThread taskThread;

    private Runnable pollTask;

    public PaymentService() {
        this.retryDelayMs = 5000;
        this.binder = new PaymentBinder(this);
        this.handler = null;
        this.taskThread = null;
        this.pollTask = new PaymentPoller(this);
    }

    private void startTaskThread() {
        Log.d(tag, "createTaskThread");
        taskThread = new HandlerThread(tag, Process.THREAD_PRIORITY_BACKGROUND);
        taskThread.start();
        handler = new Handler(taskThread.getLooper());
    }

    private void stopTaskThread() {
        Log.d(tag, "destroyTaskThread");
        if (taskThread != null) {
            taskThread.quit();
            taskThread = null;
        }
        taskThread = null;
    }

    /**
     * Needs onCreate to have run first, since handler is only created there.
     */
    public void startPolling() {
        Log.d(tag, "start");
        handler.post(pollTask);
    }

    public void openPaymentActivity(Payment payment) {
        Log.d(tag, "startPaymentActivity");
        Intent intent = new Intent(this, PaymentActivity.class);
        // NEW_TASK is required to start an activity from a Service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("payment", payment);
        startActivity(intent);
    }

    public void stopPolling() {
        Log.d(tag, "stop");
        if (handler != null) {
            handler.removeCallbacks(pollTask);
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        Log.d(tag, "onBind");
        startPolling();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(tag, "onCreate");
        startTaskThread();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(tag, "onDestroy");
        stopPolling();
        stopTaskThread();
    }

}
