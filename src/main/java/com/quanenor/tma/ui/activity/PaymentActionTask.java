/*
 * Sends a payment state change to the server off the main thread. onPreExecute shows a wait
 * dialog, doInBackground posts the payment id, action type and optional detail, and onPostExecute
 * hides the dialog and reports the reply to the activity. Cancel and finish confirmations both
 * send action type 6 and differ only in finishOnSuccess.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.PaymentStateResponse;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Фоновая задача для установки статуса платежа
 */
class PaymentActionTask extends AsyncTask<Void, Void, PaymentStateResponse> {

    final PaymentActivity activity;
    private int actionType;
    private long paymentId;
    private String detail;
    /**
     * Defaults to false, so a task built with the four-argument constructor always routes the
     * reply to handlePaymentResult.
     */
    private boolean finishOnSuccess = false;

    public PaymentActionTask(PaymentActivity activity, long paymentId, int actionType,
                             String detail) {
        super();
        this.activity = activity;
        this.paymentId = paymentId;
        this.actionType = actionType;
        this.detail = detail;
    }

    public PaymentActionTask(PaymentActivity activity, long paymentId,
                             int actionType, String detail, boolean finishOnSuccess) {
        super();
        this.activity = activity;
        this.paymentId = paymentId;
        this.actionType = actionType;
        this.detail = detail;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    protected PaymentStateResponse doInBackground(Void... params) {
        // A fresh ServerApi is built on each call from the app's current credentials and corporate
        // licence.
        return new ServerApi(App.getInstance().getCredentials(),
                App.getInstance().getCorporateLicence())
                .setPaymentState(paymentId, actionType, detail);
    }

    @Override
    protected void onPostExecute(PaymentStateResponse response) {
        super.onPostExecute(response);
        // The wait dialog is dismissed first, so it is gone before the activity either closes or
        // shows the result.
        activity.dismissProgress();
        // With finishOnSuccess, a successful reply closes the activity; a null or failed reply
        // still falls through to handlePaymentResult as result kind 1.
        if (finishOnSuccess && response != null && response.isSuccess()) {
            activity.finish();
        } else {
            activity.handlePaymentResult(1, actionType, response);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(R.string.please_wait);
    }
}
