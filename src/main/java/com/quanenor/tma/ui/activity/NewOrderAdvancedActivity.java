/*
 * Same order form in a compact variant: pickup address, optional destination and optional pickup
 * date arrive as intent extras and are displayed without click listeners of their own, while
 * preferences, comment and payment method stay editable. refreshEstimate posts a simulation task
 * to a private HandlerThread, submitOrder posts an add-order task with no in-progress check, and
 * scheduleOrderPoll posts a status poll after 3 seconds while orderId is non-zero.
 * handleOrderUpdate passes each status to the AddOrderDialog. buildOrderRequest builds a fresh
 * TaxiOrder from the current fields, so estimate, pickup validation and submission read the same
 * data.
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
import com.quanenor.tma.util.DateHelper;
import com.quanenor.tma.warszawasimtaxi.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Silences the unchecked-cast warnings from the raw vehicleModel list, which buildOrderRequest
 * reads as ArrayList<ServerMessage>.
 */
@SuppressWarnings("unchecked")
public class NewOrderAdvancedActivity extends Activity implements ConnectionListener {
    /**
     * Set only through setPickupDate; null is shown as as-soon-as-possible and sent with the order
     * time as the pickup time.
     */
    private Date pickupDate = null;

    String comment = null;

    String paymentCardToken = null;

    TextView commentView;

    private TextView pickupDateView;

    TextView paymentMethodView;

    TextView estimatedPriceView;

    TextView priceView;

    TextView arrivalTimeView;

    TextView connectionErrorView;

    LinearLayout progressBar;

    /**
     * Switches between the from and the from-and-to header depending on whether the destination is
     * complete.
     */
    private TextView fromToHeaderView;

    private TextView fromAddressView;

    private TextView toAddressView;

    private TextView enterAddressView;

    private TextView preferencesView;

    /**
     * Both addresses start as empty objects, so onResume and buildOrderRequest can read them
     * before any extra is applied.
     */
    private Address fromAddress = new Address();

    private Address toAddress = new Address();

    /**
     * Raw list of ServerMessage entries: their text fills the preferences label and their code
     * goes into the request.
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
     * Posted 5 seconds after card loading starts and removed in onDestroy.
     */
    Runnable timeoutRunnable = new CancelPendingCardLoadRunnable(this);

    String paymentCardId = null;

    AddOrderDialog orderStatusManager;

    private View preferencesButton;

    private View commentButton;

    /**
     * Container for the destination; hidden whenever the destination is incomplete.
     */
    private View toAddressBlock;

    View paymentMethodButton;

    private LoadingDialog progressDialog;

    private PaymentServiceClient paymentService = null;

    /**
     * Kept so onDestroy can cancel a card load that is still running.
     */
    LoadCardsTask loadTask = null;

    /**
     * Created during construction on the main thread, so it runs there, unlike backgroundHandler.
     */
    Handler delayHandler = new Handler();

    private HandlerThread handlerThread = null;

    /**
     * Null until startBackgroundThread runs in onCreate; every post method depends on it.
     */
    Handler backgroundHandler = null;

    /**
     * One looper thread at background priority; posted tasks run one at a time, in posting order.
     */
    private void startBackgroundThread() {
        handlerThread = new HandlerThread("NewOrderAdvancedActivity", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * quit drops still-queued messages, so delayed polls and pending requests do not run after the
     * screen closes.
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
    private void showProgressDialog(final int message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setMessage(getString(message));
        progressDialog.show();
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void postOrderRemoval(long orderId) {
        backgroundHandler.post(new CancelOrderRunnable(this, orderId));
    }

    void postOrderRequest(TaxiOrder order) {
        backgroundHandler.post(new AddOrderHttpRunnable(this, order));
    }

    /**
     * The runnable receives orderId as it is at posting time.
     */
    void postOrderStatus(OrderStatus status) {
        backgroundHandler.post(new AdvancedOrderStatusUpdateRunnable(this, orderId, status));
    }

    private com.google.android.gms.analytics.Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tracker = App.getInstance().getTracker();
        setContentView(R.layout.activity_new_order_advanced);
        // Started before any handler can post to backgroundHandler.
        startBackgroundThread();

        paymentService = new PaymentServiceClient(this, null, "NewOrderAdvancedActivity");

        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new FinishActivityClickListener(this));
        ((Button) findViewById(R.id.order_btn)).setOnClickListener(new AdvancedConfirmOrderClickListener(this));
        orderStatusManager = new AddOrderDialog(this);
        orderStatusManager.setConfirmListener(new GoToCurrentOrdersDialogListener(this));
        orderStatusManager.setMapListener(new GoToWatchOrderDialogListener(this));
        orderStatusManager.setListener(new AdvancedOrderDialogListener(this));

        fromToHeaderView = (TextView) findViewById(R.id.from_to_header_tv);
        fromAddressView = (TextView) findViewById(R.id.address_from_tv);

        toAddressView = (TextView) findViewById(R.id.address_to_tv);
        toAddressBlock = findViewById(R.id.address_to_block);

        pickupDateView = (TextView) findViewById(R.id.pickup_date_tv);

        preferencesView = (TextView) findViewById(R.id.preferences_tv);
        preferencesButton = findViewById(R.id.preferences_btn);
        preferencesButton.setOnClickListener(new ExtrasPickerClickListener(this));

        paymentMethodView = (TextView) findViewById(R.id.payment_method_tv);
        paymentMethodButton = findViewById(R.id.payment_method_btn);
        paymentMethodButton.setOnClickListener(new PaymentMethodClickListener(this));
        // With neither prepayment nor card payment enabled the button is hidden, and the else
        // branch below presets cash.
        if (!App.getInstance().isPrepaymentEnabled() && !App.getInstance().isCardPaymentEnabled()) {
            paymentMethodButton.setVisibility(View.GONE);
        }

        commentView = (TextView) findViewById(R.id.comment_tv);
        commentButton = findViewById(R.id.comment_btn);
        commentButton.setOnClickListener(new ShowCommentDialogClickListener(this));

        progressBar = (LinearLayout) findViewById(R.id.simulate_progress_bar);
        View progressIndicator = findViewById(R.id.simulate_progress_iv);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.progress_rotation);
        progressIndicator.startAnimation(rotate);
        arrivalTimeView = (TextView) findViewById(R.id.arrival_time_tv);
        priceView = (TextView) findViewById(R.id.price_tv);
        estimatedPriceView = (TextView) findViewById(R.id.estimated_price_tv);
        connectionErrorView = (TextView) findViewById(R.id.simulate_connection_error_tv);
        enterAddressView = (TextView) findViewById(R.id.simulate_enter_address_tv);

        // Caller-supplied addresses fill the form; missing extras keep the empty defaults.
        Address addressFrom = getIntent().getParcelableExtra("address_from");
        if (addressFrom != null) {
            setFromAddress(addressFrom);
        }
        Address addressTo = getIntent().getParcelableExtra("address_to");
        if (addressTo != null) {
            setToAddress(addressTo);
        }
        // getLongExtra returns 0 for a missing extra, so only a positive millisecond time becomes
        // a pickup date; 0 gives as-soon-as-possible.
        long time = getIntent().getLongExtra("pickup_date", 0);
        if (time > 0) {
            Date date = new Date();
            date.setTime(time);
            setPickupDate(date);
        } else {
            setPickupDate(null);
        }

        // With card payment on, the button stays disabled while cards load and timeoutRunnable
        // fires after 5 seconds; otherwise cash is preset.
        if (App.getInstance().isCardPaymentEnabled()) {
            paymentMethod = 0;
            paymentMethodButton.setEnabled(false);
            delayHandler.postDelayed(timeoutRunnable, 5000L);
            loadTask = new LoadCardsTask(this);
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
        // Cancels a card load still in progress; dismissProgress then closes any open wait dialog.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns a pickup address and code 2 a destination, each followed by a
        // fresh estimate; other results are ignored.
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
     * Re-picks the nearest corporate on every change but leaves the payment choice and card as
     * they are.
     */
    private void setFromAddress(Address address) {
        fromAddress = address;
        fromAddressView.setText(fromAddress.toString());
        App.getInstance().setNearestCorporate(fromAddress.toLatLng());
    }

    /**
     * A complete destination shows its block and the from-and-to header; an incomplete one, such
     * as the empty default, hides the block and shows the from header only.
     */
    private void setToAddress(Address address) {
        toAddress = address;
        if (address.isComplete()) {
            toAddressView.setText(toAddress.toString());
            toAddressBlock.setVisibility(View.VISIBLE);
            fromToHeaderView.setText(R.string.address_from_and_to);
        } else {
            toAddressBlock.setVisibility(View.GONE);
            fromToHeaderView.setText(R.string.address_from);
        }

    }

    /**
     * Null shows the as-soon-as-possible label; a date is shown through
     * DateHelper.formatDisplayDate.
     */
    private void setPickupDate(Date date) {
        pickupDate = date;
        if (pickupDate != null) {
            pickupDateView.setText(DateHelper.formatDisplayDate(this, pickupDate));
        } else {
            pickupDateView.setText(R.string.as_soon_as_possible);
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
        tracker.setScreenName("NewOrderAdvancedActivity");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        App.getInstance().ensureSession();
        paymentService.bind();
        // On return, a complete pickup re-picks the corporate and reloads the estimate.
        if (fromAddress.isComplete()) {
            App.getInstance().setNearestCorporate(fromAddress.toLatLng());
            refreshEstimate();
        }
    }

    /**
     * Only the pickup must be complete; all result views are hidden and the spinner shown before
     * the simulation is posted, so stale numbers are not left beside a running estimate.
     */
    final void refreshEstimate() {
        TaxiOrder orderRequest = buildOrderRequest();
        if (orderRequest.getPickupAddress().isComplete()) {
            progressBar.setVisibility(View.VISIBLE);
            arrivalTimeView.setVisibility(View.GONE);
            estimatedPriceView.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            connectionErrorView.setVisibility(View.GONE);
            enterAddressView.setVisibility(View.GONE);
            backgroundHandler.post(new SimulateTask(this, orderRequest));
        } else {
            enterAddressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks only the pickup address; the destination, time and payment are not checked here.
     */
    final boolean validateFromAddress() {
        TaxiOrder orderRequest = buildOrderRequest();
        if (!orderRequest.getPickupAddress().isComplete()) {
            showInfoDialog(R.string.start_address_is_incorrect);
            return false;
        }
        return true;
    }

    @Override
    public void onFailure() {
        // May be called off the main thread, so the UI update is handed to runOnUiThread.
        runOnUiThread(new NewOrderAdvancedUpdateDialogRunnable(this));
    }

    @Override
    public void onError() {
    }

    /**
     * Opens the wait dialog before posting, with no check for orders already in progress.
     */
    final void submitOrder() {
        showProgressDialog(R.string.please_wait);
        backgroundHandler.post(new AdvancedAddOrderTask(this, buildOrderRequest()));
    }

    void showInfoDialog(int error) {
        new MessageDialog(this, getString(error), null).show();
    }

    /**
     * Code 6 only stops tracking; codes 7 to 10 and 13 also post removal. postOrderRemoval reads
     * orderId before resetOrderId zeroes it, so that call order matters. Every status reaches the
     * dialog.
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
            backgroundHandler.postDelayed(new GetOrderStatusTask(this, orderId), 3000L);
        }
    }

    final void resetOrderId() {
        orderId = 0;
    }

    /**
     * Built fresh from the current fields each time; orderTime comes from DateHelper.serverNow.
     */
    private TaxiOrder buildOrderRequest() {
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
            // enforce pickup time to not be null
            request.pickupTime = request.orderTime;
        }
        // Each code is appended with a trailing space, e.g. codes 3 and 5 add "3 5 ".
        for (ServerMessage model : (ArrayList<ServerMessage>) vehicleModel) {
            request.vehicleModel += model.code + " ";
        }
        // Optional fields are written only when set; otherwise TaxiOrder's defaults stay.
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
