/*
 * Shows the taxi orders kept in the App singleton's order map as a sorted list, or an empty-state
 * label when none can be shown, and handles the list's show-map, cancel and duplicate actions. A
 * background HandlerThread started in onCreate runs the status and state-change tasks, while the
 * UI-thread methods here redraw the list and the dialogs. Each onResume binds the payment client,
 * rebuilds the list and posts one status task per order. onPause unbinds the client and clears the
 * polling flag, and onDestroy quits the thread.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.application.App;
import com.quanenor.tma.service.PaymentServiceClient;
import com.quanenor.tma.ui.adapter.OrderActionListener;
import com.quanenor.tma.ui.adapter.OrderAdapter;
import com.quanenor.tma.ui.dialog.LoadingDialog;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.util.ConnectionUtils;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;
import java.util.Collections;

public class CurrentOrdersActivity extends Activity implements ConnectionListener, OrderActionListener {

    private TextView emptyView;

    private ListView ordersListView;
    /**
     * Raw ArrayAdapter holding the OrderAdapter created in onCreate; refreshOrderList refills it
     * in sorted order.
     */
    private ArrayAdapter adapter;

    private com.google.android.gms.analytics.Tracker tracker;

    /**
     * Posts to the background looper. It is set in startHandlerThread, so it stays null until
     * onCreate has run, and every method that posts here depends on that.
     */
    Handler handler = null;
    private HandlerThread handlerThread = null;

    /**
     * Package-visible flag, set by startPolling and cleared by stopPolling.
     */
    boolean polling = false;

    private LoadingDialog progressDialog;

    private PaymentServiceClient paymentService = null;

    /**
     * The dialog is built once and then reused. dismissProgress hides it but keeps the reference,
     * so later calls only change the message and show it again.
     */
    private void showProgressDialog(int resId) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }

        progressDialog.setMessage(getString(resId));
        progressDialog.show();
    }

    /**
     * Runs on the caller's thread: the wait dialog appears first, then SetOrderStateTask is queued
     * on the background handler with the order and its new status.
     */
    final void handleOrderUpdate(Order order, OrderStatus taxiStatus) {
        showProgressDialog(R.string.please_wait);
        handler.post(new SetOrderStateTask(this, order, taxiStatus));
    }

    private void startHandlerThread() {
        handlerThread = new HandlerThread("CurrentOrdersActivity", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Called from onDestroy; quitting the looper ends the background thread.
     */
    private void stopHandlerThread() {
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        handlerThread = null;
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Two cases lead to the same empty label: a map with no entries, or a map whose values are all
     * null. Example: three entries, one with a null value, give two orders, which are sorted by
     * OrderPriorityComparator and shown in that order.
     */
    final void refreshOrderList() {
        ArrayList<TaxiOrder> orders = new ArrayList();

        if (App.getInstance().getTaxiOrders().values().size() == 0) {
            ordersListView.setVisibility(ListView.GONE);
            emptyView.setVisibility(TextView.VISIBLE);
        } else {
            for (TaxiOrder taxiOrder : App.getInstance().getTaxiOrders().values()) {
                if (taxiOrder != null) {
                    orders.add(taxiOrder);
                }
            }

            if (orders.isEmpty()) {
                ordersListView.setVisibility(ListView.GONE);
                emptyView.setVisibility(TextView.VISIBLE);
            } else {
                Collections.sort(orders, new OrderPriorityComparator());

                // Clearing first stops each refresh from adding on top of the previous list.
                adapter.clear();
                for (TaxiOrder taxiOrder : orders) {
                    adapter.add(taxiOrder);
                }
                adapter.notifyDataSetChanged();

                ordersListView.setVisibility(ListView.VISIBLE);
                emptyView.setVisibility(TextView.GONE);
            }
        }
    }

    /**
     * Posts one CurrentOrderStatusTask per order key, and these run one after another on the
     * background thread. With an empty map only the flag changes.
     */
    private void startPolling() {
        polling = true;

        for (Order order : App.getInstance().getTaxiOrders().keySet()) {
            handler.post(new CurrentOrderStatusTask(this, order));
        }
    }

    /**
     * Clearing the flag does not remove tasks already queued on handler.
     */
    private void stopPolling() {
        polling = false;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFailure() {
        // The failure callback may come in on another thread, so the dialog runnable is sent
        // through runOnUiThread.
        runOnUiThread(new CurrentOrdersUpdateDialogRunnable(this));
    }

    @Override
    public void onShowMap(Order order) {
        // CLEAR_TOP reuses a WatchOrderActivity already in the task and drops the activities above
        // it. The order travels as the "order" extra.
        startActivity(new Intent(this, WatchOrderActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("order", order));
    }

    @Override
    public void onCancel(Order order) {
        final MessageDialog messageDialog = new MessageDialog(this, getString(R.string.cancel_order),
                getString(R.string.are_tou_sure_to_cancel_order));
        // YES passes the order to CancelOrderClickListener; NO goes to
        // CurrentOrdersDismissListener.
        messageDialog.setPositiveButton(R.string.YES, new CancelOrderClickListener(this, order));
        messageDialog.setNegativeButton(R.string.NO, new CurrentOrdersDismissListener(this));
        messageDialog.show();
    }

    @Override
    public void onDuplicate(TaxiOrder taxiOrder) {
        // Mode 2 opens the advanced main screen and any other mode opens the plain new-order
        // screen. Both get the pickup and destination as address_from and address_to.
        if (App.getInstance().getMode() == 2) {
            startActivity(new Intent(this, MainAdvancedActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("address_from", taxiOrder.getPickupAddress())
                    .putExtra("address_to", taxiOrder.getDestinationAddress()));
        } else {
            startActivity(new Intent(this, NewOrderActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("address_from", taxiOrder.getPickupAddress())
                    .putExtra("address_to", taxiOrder.getDestinationAddress()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tracker = App.getInstance().getTracker();

        setContentView(R.layout.activity_current_orders);

        // The thread has to start before anything posts to handler, which onResume does through
        // startPolling.
        startHandlerThread();

        paymentService = new PaymentServiceClient(this, null, "CurrentOrdersActivity");

        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new MainNavigationListener(this));

        adapter = new OrderAdapter(this, this, new ArrayList<TaxiOrder>());

        ordersListView = (ListView) findViewById(R.id.orders_lv);
        ordersListView.setAdapter(adapter);

        emptyView = (TextView) findViewById(R.id.empty_current_orders_tv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopHandlerThread();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with bind in onResume, so the client is bound only while this screen is in front.
        paymentService.unbind();
        stopPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker.setScreenName("CurrentOrdersActivity");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        App.getInstance().ensureSession();

        paymentService.bind();
        ConnectionUtils.ensureNetwork(this);

        // Orders placed since the home screen was created join the list before it is drawn.
        App.getInstance().resetLocalData();
        // The list is redrawn from the current data before any status task is queued.
        refreshOrderList();
        startPolling();
    }
}
