/*
 * Charges the current payment on the server using a CVV token from PaymentCreateTask. It stores
 * the reply's detail as paymentInfo, then reports the outcome to the activity as result kind 2.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.ChargeResponse;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

class PaymentDetailsTask extends AsyncTask<Void, Void, ChargeResponse> {

    final PaymentActivity activity;
    private long paymentId;
    private String cvvToken;

    public PaymentDetailsTask(PaymentActivity activity, long paymentId, String cvvToken) {
        super();
        this.activity = activity;
        this.paymentId = paymentId;
        this.cvvToken = cvvToken;
    }

    @Override
    protected ChargeResponse doInBackground(Void... params) {
        return new ServerApi(App.getInstance().getCredentials(),
                             App.getInstance().getCorporateLicence())
                .espagoCharge(paymentId, cvvToken);
    }

    @Override
    protected void onPostExecute(ChargeResponse r) {
        super.onPostExecute(r);
        activity.dismissProgress();
        // paymentInfo is overwritten on each reply, so a failed or empty reply clears any detail
        // left by an earlier charge.
        if (r != null && r.detail != null) {
            activity.paymentInfo = r.detail;
        } else {
            activity.paymentInfo = null;
        }
        // Also called for null replies, so handlePaymentResult must cope with r being null.
        activity.handlePaymentResult(2, 0, r);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(R.string.please_wait);
    }
}
