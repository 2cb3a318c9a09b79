/*
 * Loads the card tied to a reference from the server while a wait dialog shows. It then moves the
 * payment screen into state 1 or 2, depending on the payment's status.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.DefaultCardResponse;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Фоновая задача для загрузки информации по карте.
 */
class PaymentStatusTask extends AsyncTask<Void, Void, DefaultCardResponse> {

    final PaymentActivity activity;
    private String reference;

    public PaymentStatusTask(PaymentActivity activity, String reference) {
        super();
        this.activity = activity;
        this.reference = reference;
    }

    @Override
    protected DefaultCardResponse doInBackground(Void... params) {
        return new ServerApi(App.getInstance().getCredentials(),
                App.getInstance().getCorporateLicence())
                     .getEspagoClient(reference);
    }

    @Override
    protected void onPostExecute(DefaultCardResponse r) {
        super.onPostExecute(r);
        // The card is stored only when code is -1; otherwise the previous card stays.
        if (r != null && r.code == -1) {
            activity.card = r.info;
        }
        // The state is chosen from the payment's own status, so this step runs even when the card
        // lookup failed or returned nothing.
        if (activity.payment.status == 1) {
            activity.setState(1);
        } else {
            activity.setState(2);
        }
        // Progress is dismissed after setState, so the new state's views are in place before the
        // dialog goes.
        activity.dismissProgress();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(R.string.please_wait);
    }
}
