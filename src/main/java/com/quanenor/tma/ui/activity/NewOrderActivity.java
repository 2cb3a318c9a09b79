/*
 * Collects a taxi order's pickup and destination, pickup time, vehicle preferences, comment and
 * payment choice, shows a live price and arrival estimate, and submits the order. Network work
 * runs on a private HandlerThread through backgroundHandler: refreshEstimate posts a simulation
 * task, submitOrder posts an add-order task, and scheduleOrderPoll posts a status poll 3 seconds
 * later while orderId is non-zero. handleOrderUpdate passes each status to the AddOrderDialog and
 * stops tracking on some codes. buildOrderRequest builds a fresh TaxiOrder from the screen state
 * on each call, so the estimate, validation and submission all read the same fields.
 */
package com.quanenor.tma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.lib.api.http.type.ServerMessage;
import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.application.App;
import com.quanenor.tma.service.PaymentServiceClient;
import com.quanenor.tma.ui.dialog.AddOrderDialog;
import com.quanenor.tma.ui.dialog.LoadingDialog;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.util.AppUtils;
import com.quanenor.tma.util.DateHelper;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Silences the unchecked-cast warnings caused by the raw vehicleModel list, which
 * buildOrderRequest reads as ArrayList<ServerMessage>.
 */
@SuppressWarnings("unchecked")
public class NewOrderActivity extends Activity implements ConnectionListener {
    /**
     * Null means no chosen time; buildOrderRequest then uses the order time as the pickup time.
     */
    Date pickupDate = null;

    /**
     * Stays null until a comment is entered; while null, buildOrderRequest leaves that request
     * field at its TaxiOrder default.
     */
    String comment = null;

    /**
     * Card token sent with the order; onFromAddressChanged clears it together with paymentCardId
     * when the pickup moves to another corporate.
     */
    String paymentCardToken = null;

    TextView commentView;

    TextView pickupDateView;

    TextView paymentMethodView;

    TextView estimatedPriceView;

    TextView priceView;

    TextView arrivalTimeView;

    TextView connectionErrorView;

    LinearLayout progressBar;

    private TextView fromAddressView;

    private TextView toAddressView;

    private TextView enterAddressView;

    private TextView refineFromAddressView;

    private TextView refineToAddressView;

    private TextView preferencesView;

    /**
     * Both addresses start as empty objects, so onResume and buildOrderRequest can read them
     * before any address is picked.
     */
    Address fromAddress = new Address();

    Address toAddress = new Address();

    /**
     * Raw list of ServerMessage entries: their text fills the preferences label and their code
     * goes into the order request.
     */
    ArrayList vehicleModel = new ArrayList();

    /**
     * Set to 1 together with the cash label, and to 0 while card payment is enabled.
     */
    int paymentMethod = 0;

    /**
     * Id of the tracked order; 0 means none, and scheduleOrderPoll posts nothing then.
     */
    long orderId = 0;

    /**
     * Posted on delayHandler 5 seconds after card loading starts, and removed again in onDestroy.
     */
    Runnable timeoutRunnable = new CancelPendingTaskRunnable(this);

    String paymentCardId = null;

    AddOrderDialog orderStatusManager;

    private View pickupDateButton;

    private View preferencesButton;

    private View commentButton;

    View paymentMethodButton;

    private LoadingDialog progressDialog;

    private PaymentServiceClient paymentService = null;

    /**
     * Kept so onDestroy can cancel a card load that is still running.
     */
    LoadPaymentCardsTask loadTask = null;

    /**
     * Created while the activity is constructed on the main thread, so it runs there, unlike
     * backgroundHandler.
     */
    Handler delayHandler = new Handler();

    /**
     * Null until startBackgroundThread runs in onCreate; every post method depends on it.
     */
    Handler backgroundHandler = null;

    private HandlerThread handlerThread = null;

    /**
     * Starts one looper thread at background priority; work posted to backgroundHandler runs on it
     * one task at a time, in posting order.
     */
    private void startBackgroundThread() {
        handlerThread = new HandlerThread("NewOrderActivity", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * quit drops messages still queued, so delayed polls and pending requests posted earlier do
     * not run after the screen closes.
     */
    private void stopBackgroundThread() {
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        handlerThread = null;
    }

    /**
     * Reuses a single LoadingDialog until dismissProgress drops it; the argument is a string
     * resource id.
     */
    void showProgressDialog(final int message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setMessage(getString(message));
        progressDialog.show();
    }

    /**
     * Clearing the reference makes the next showProgressDialog build a new dialog.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void postOrderRemoval(long orderId) {
        backgroundHandler.post(new DeleteOrderHttpRunnable(this, orderId));
    }

    void postOrderRequest(TaxiOrder order) {
        backgroundHandler.post(new OrderRequestRunnable(this, order));
    }

    /**
     * The runnable receives orderId as it is at posting time, not when it runs.
     */
    void postOrderStatus(OrderStatus status) {
        backgroundHandler.post(new OrderStatusUpdateRunnable(this, orderId, status));
    }

    private com.google.android.gms.analytics.Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tracker = App.getInstance().getTracker();
        setContentView(R.layout.activity_new_order);
        // Started before any click handler or resume step can post to backgroundHandler.
        startBackgroundThread();

        paymentService = new PaymentServiceClient(this, null, "NewOrderActivity");

        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new CloseOrderClickListener(this));
        ((Button) findViewById(R.id.order_btn)).setOnClickListener(new ConfirmOrderClickListener(this));
        // One AddOrderDialog follows the submitted order; handleOrderUpdate feeds it each status.
        orderStatusManager = new AddOrderDialog(this);
        orderStatusManager.setConfirmListener(new GoToCurrentOrdersClickListener(this));
        orderStatusManager.setMapListener(new GoToWatchOrderClickListener(this));
        orderStatusManager.setListener(new NewOrderDialogListener(this));

        fromAddressView = (TextView) findViewById(R.id.address_from_tv);
        fromAddressView.setOnClickListener(new PickFromAddressClickListener(this));
        toAddressView = (TextView) findViewById(R.id.address_to_tv);
        toAddressView.setOnClickListener(new PickToAddressClickListener(this));

        refineFromAddressView = (TextView) findViewById(R.id.refine_address_from_tv);
        refineFromAddressView.setOnClickListener(new AddressPickerClickListener(this));
        // The refine links stay hidden until the matching address is complete; setFromAddress and
        // setToAddress toggle them.
        refineFromAddressView.setVisibility(View.GONE);
        refineToAddressView = (TextView) findViewById(R.id.refine_address_to_tv);
        refineToAddressView.setOnClickListener(new PickAddressClickListener(this));
        refineToAddressView.setVisibility(View.GONE);

        pickupDateView = (TextView) findViewById(R.id.pickup_date_tv);
        pickupDateButton = findViewById(R.id.pickup_date_btn);
        pickupDateButton.setOnClickListener(new PickTimeClickListener(this));

        preferencesView = (TextView) findViewById(R.id.preferences_tv);
        preferencesButton = findViewById(R.id.preferences_btn);
        preferencesButton.setOnClickListener(new PickListClickListener(this));

        paymentMethodView = (TextView) findViewById(R.id.payment_method_tv);
        paymentMethodButton = findViewById(R.id.payment_method_btn);
        paymentMethodButton.setOnClickListener(new PickPaymentMethodClickListener(this));
        // With neither prepayment nor card payment enabled the payment button is hidden, and the
        // else branch below presets cash.
        if (!App.getInstance().isPrepaymentEnabled() && !App.getInstance().isCardPaymentEnabled()) {
            paymentMethodButton.setVisibility(View.GONE);
        }

        commentView = (TextView) findViewById(R.id.comment_tv);
        commentButton = findViewById(R.id.comment_btn);
        commentButton.setOnClickListener(new PickNoteClickListener(this));

        progressBar = (LinearLayout) findViewById(R.id.simulate_progress_bar);
        View progressIndicator = findViewById(R.id.simulate_progress_iv);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.progress_rotation);
        progressIndicator.startAnimation(rotate);
        arrivalTimeView = (TextView) findViewById(R.id.arrival_time_tv);
        priceView = (TextView) findViewById(R.id.price_tv);
        estimatedPriceView = (TextView) findViewById(R.id.estimated_price_tv);
        connectionErrorView = (TextView) findViewById(R.id.simulate_connection_error_tv);
        enterAddressView = (TextView) findViewById(R.id.simulate_enter_address_tv);

        // Addresses passed in by the caller pre-fill the form; missing extras leave the empty
        // defaults.
        Address addressFrom = getIntent().getParcelableExtra("address_from");
        if (addressFrom != null) {
            setFromAddress(addressFrom);
        }
        Address addressTo = getIntent().getParcelableExtra("address_to");
        if (addressTo != null) {
            setToAddress(addressTo);
        }

        // With card payment on, the button stays disabled while saved cards load and
        // timeoutRunnable fires after 5 seconds; otherwise cash is preset.
        if (App.getInstance().isCardPaymentEnabled()) {
            paymentMethod = 0;
            paymentMethodButton.setEnabled(false);
            delayHandler.postDelayed(timeoutRunnable, 5000L);
            loadTask = new LoadPaymentCardsTask(this);
            loadTask.execute();
        } else {
            paymentMethod = 1;
            paymentMethodView.setText(R.string.cash);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopBackgroundThread();
        // Nothing queued or running keeps the closed screen.
        delayHandler.removeCallbacks(timeoutRunnable);
        // Cancels a card load still in progress; dismissProgress then closes any open wait dialog
        // so it does not outlive the window.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns a new pickup address and code 2 a new destination, each followed
        // by a fresh estimate; other results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setFromAddress((Address) data.getParcelableExtra("address"));
            refreshEstimate();
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setToAddress((Address) data.getParcelableExtra("address"));
            refreshEstimate();
        }
    }

    /**
     * Shows the address, reveals the refine link only for a complete address, then re-picks the
     * corporate. In onCreate this runs before the payment block, so any cash reset it causes is
     * overridden there.
     */
    void setFromAddress(Address address) {
        fromAddress = address;
        fromAddressView.setText(fromAddress.toString());
        refineFromAddressView.setVisibility(fromAddress.isComplete() ? View.VISIBLE : View.GONE);
        onFromAddressChanged(address);
    }

    /**
     * Unlike setFromAddress, this leaves the corporate and the payment choice alone.
     */
    final void setToAddress(Address address) {
        toAddress = address;
        toAddressView.setText(toAddress.toString());
        refineToAddressView.setVisibility(toAddress.isComplete() ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: corporate 5 before and an address nearest to corporate 7 after, so the ids differ
     * and payment falls back to cash with no card; if both are 5 the card choice stays.
     */
    private void onFromAddressChanged(Address address) {
        long originalCorporateId = App.getInstance().getCurrentCorporateId();
        App.getInstance().setNearestCorporate(address.toLatLng());

        // a different corporate resets the chosen payment method to cash
        if (originalCorporateId != App.getInstance().getCurrentCorporateId()) {
            paymentMethod = 1;
            paymentMethodView.setText(R.string.cash);
            paymentCardToken = null;
            paymentCardId = null;
        }
    }

    /**
     * Joins entry texts with ", " and no trailing separator, e.g. "A" and "B" give "A, B"; an
     * empty list clears the label.
     */
    final void updatePreferencesText() {
        String text = "";
        for (int i = 0; i < vehicleModel.size(); i++) {
            text += ((ServerMessage) vehicleModel.get(i)).text;
            if (i < vehicleModel.size() - 1) {
                text += ", ";
            }
        }
        preferencesView.setText(text);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with bind in onResume, so the payment service is bound only while the screen is
        // in front.
        paymentService.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("NewOrderActivity");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        App.getInstance().ensureSession();
        paymentService.bind();
        // On return, a complete pickup re-picks the corporate and reloads the estimate so the
        // shown numbers are current.
        if (fromAddress.isComplete()) {
            App.getInstance().setNearestCorporate(fromAddress.toLatLng());
            refreshEstimate();
        }
    }

    /**
     * Only the pickup address must be complete; the destination may be empty. All result views are
     * hidden and the spinner shown before the task is posted, so old numbers are not left beside a
     * running estimate.
     */
    final void refreshEstimate() {
        TaxiOrder orderRequest = buildOrderRequest();
        if (orderRequest.getPickupAddress().isComplete()) {
            progressBar.setVisibility(View.VISIBLE);
            arrivalTimeView.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            estimatedPriceView.setVisibility(View.GONE);
            connectionErrorView.setVisibility(View.GONE);
            enterAddressView.setVisibility(View.GONE);
            backgroundHandler.post(new SimulateOrderTask(this, orderRequest));
        } else {
            enterAddressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * May be called off the main thread, so the UI update is handed to runOnUiThread.
     */
    @Override
    public void onFailure() {
        runOnUiThread(new NewOrderUpdateDialogRunnable(this));
    }

    @Override
    public void onError() {
    }

    /**
     * With orders already in progress the user is asked first and the YES and NO listeners decide
     * what follows; otherwise a wait dialog opens and the order is posted straight away.
     */
    final void submitOrder() {
        if (App.getInstance().countInProgressOrders() > 0) {
            MessageDialog dialog = new MessageDialog(this, getString(R.string.active_orders_info), null);
            dialog.setPositiveButton(R.string.YES, new SubmitOrderListener(this));
            dialog.setNegativeButton(R.string.NO, new SubmitCancelListener(this));
            dialog.show();
        } else {
            showProgressDialog(R.string.please_wait);
            backgroundHandler.post(new AddOrderTask(this, buildOrderRequest()));
        }
    }

    void showInfoDialog(int error) {
        new MessageDialog(this, getString(error), null).show();
    }

    /**
     * A non-zero result from AppUtils.validateOrder is a string resource id, shown as the reason;
     * 0 passes.
     */
    final boolean validateOrder() {
        int validation = AppUtils.validateOrder(buildOrderRequest());
        if (validation != 0) {
            showInfoDialog(validation);
            return false;
        }
        return true;
    }

    /**
     * Code 6 only stops tracking; codes 7 to 10 and 13 also post removal of the order.
     * postOrderRemoval reads orderId before resetOrderId zeroes it, so that call order matters.
     * Every status, the default case included, reaches the dialog.
     */
    void handleOrderUpdate(OrderStatus status) {
        switch (status.code) {
            case 6:
                resetOrderId();
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 13:
                postOrderRemoval(orderId);
                resetOrderId();
                break;
            default:
                break;
        }
        orderStatusManager.setOrderState(status);
    }

    /**
     * After resetOrderId, calls here post nothing.
     */
    final void scheduleOrderPoll() {
        if (orderId != 0) {
            backgroundHandler.postDelayed(new OrderStatusPollTask(this, orderId), 3000L);
        }
    }

    final void resetOrderId() {
        orderId = 0;
    }

    /**
     * Built fresh from the current fields each time; orderTime comes from DateHelper.serverNow.
     */
    final TaxiOrder buildOrderRequest() {
        TaxiOrder request = new TaxiOrder();
        request.clientName = App.getInstance().getCredentials().login;

        request.pickupStreet = this.fromAddress.city;
        request.pickupCity = this.fromAddress.street;
        request.pickupDistrict = this.fromAddress.houseNumber;
        request.pickupLatitude = this.fromAddress.latitude;
        request.pickupLongitude = this.fromAddress.longitude;

        request.destinationStreet = this.toAddress.city;
        request.destinationCity = this.toAddress.street;
        request.destinationDistrict = this.toAddress.houseNumber;
        request.destinationLatitude = this.toAddress.latitude;
        request.destinationLongitude = this.toAddress.longitude;

        request.corporateId = App.getInstance().getCurrentCorporateId();
        if (pickupDate != null) {
            request.orderTime = DateHelper.serverNow();
            request.pickupTime = pickupDate;
        } else {
            request.orderTime = DateHelper.serverNow();
            // enforce to pickup time not be null
            request.pickupTime = request.orderTime;
        }
        // Each code is appended with a trailing space, e.g. codes 3 and 5 add "3 5 " to the field.
        for (ServerMessage model : (ArrayList<ServerMessage>) vehicleModel) {
            request.vehicleModel += model.code + " ";
        }
        // Optional fields are written only when set; otherwise TaxiOrder's own defaults stay.
        if (comment != null) {
            request.driverName = comment;
        }
        if (paymentCardToken != null) {
            request.vehiclePlate = paymentCardToken;
        }
        if (paymentCardId != null) {
            request.serviceName = paymentCardId;
        }
        return request;
    }

}
