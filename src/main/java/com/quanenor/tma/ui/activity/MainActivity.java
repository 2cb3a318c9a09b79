/*
 * Home screen with buttons for a new order, current orders, the profile and a call to the
 * corporate phone, each wired to its own listener class. onCreate starts a background
 * HandlerThread and calls resetLocalData. Every onResume queues one GetOrderDataTask per stored
 * order on that thread, and onDestroy quits it.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.widget.Button;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

public class MainActivity extends Activity implements ConnectionListener {

    /**
     * Set by startHandlerThread in onCreate; updateOrders posts here and needs it to be non-null.
     */
    Handler handler = null;
    private HandlerThread handlerThread = null;

    private void startHandlerThread() {
        handlerThread = new HandlerThread("MainActivity", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private void stopHandlerThread() {
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        handlerThread = null;
    }

    /**
     * Tasks run one at a time on the background thread, in key-set order; an empty order map posts
     * nothing.
     */
    private void updateOrders() {
        for (Order order : App.getInstance().getTaxiOrders().keySet()) {
            Log.d("MainActivity", "Update orderId=" + order.orderId);
            handler.post(new GetOrderDataTask(this, order));
        }
    }

    /**
     * Errors are ignored; only failures bring up a dialog.
     */
    @Override
    public void onError() {
    }

    /**
     * Failures may come in off the UI thread, so the dialog is shown through runOnUiThread.
     */
    @Override
    public void onFailure() {
        runOnUiThread(new MainUpdateDialogRunnable(this));
    }

    private com.google.android.gms.analytics.Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tracker = App.getInstance().getTracker();

        setContentView(R.layout.activity_main);

        // Has to come before onResume's updateOrders, which posts to handler.
        startHandlerThread();

        ((Button) findViewById(R.id.new_order_btn)).setOnClickListener(new NewOrderClickListener(this));
        ((Button) findViewById(R.id.current_orders_btn)).setOnClickListener(new CurrentOrdersClickListener(this));
        ((Button) findViewById(R.id.my_profile_btn)).setOnClickListener(new MyProfileClickListener(this));
        ((Button) findViewById(R.id.call_btn)).setOnClickListener(new CorporatePhoneClickListener(this));

        // Runs once per creation of this screen, not on every resume.
        App.getInstance().resetLocalData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopHandlerThread();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker.setScreenName("MainActivity");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        
        App.getInstance().ensureSession();

        updateOrders();
    }
}
