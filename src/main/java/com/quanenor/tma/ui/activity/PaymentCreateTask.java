/*
 * Starts a card charge in two steps. First, this task asks the card-payment client to turn the CVV
 * into a token; the client is configured with the app's first corporate payment URL, app and key.
 * On success the token goes to PaymentDetailsTask, which charges the activity's current payment.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.lib.api.network.EspagoClient;
import com.quanenor.lib.api.network.response.CvvTokenResponse;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Фоновая задача: получает CVV-токен и затем запускает списание платежа
 */
public class PaymentCreateTask extends AsyncTask<Void, Void, CvvTokenResponse> {

    final PaymentActivity activity;
    private String cvv;

    public PaymentCreateTask (PaymentActivity activity, String cvv) {
        super();
        this.activity = activity;
        this.cvv = cvv;
    }
    @Override
    protected CvvTokenResponse doInBackground(Void... params) {
        return new EspagoClient(App.getInstance().getFirstCorporateEspagoUrl(),
                App.getInstance().getFirstCorporateEspagoApp(),
                App.getInstance().getFirstCorporateEspagoKey()).createCvvToken(cvv);
    }
    @Override
    protected void onPostExecute(CvvTokenResponse check) {
        super.onPostExecute(check);
        // The wait dialog is closed here and reopened by PaymentDetailsTask's onPreExecute, so
        // each of the two steps shows its own progress phase.
        activity.dismissProgress();
        // Without a CVV token the charge is skipped and result kind 3 is reported with a null
        // reply.
        if (check != null && check.cvvToken != null) {
            new PaymentDetailsTask(activity, activity.payment.paymentId, check.cvvToken.token).execute();
        } else {
            activity.handlePaymentResult(3, 0, null);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress(R.string.please_wait);
    }
}
