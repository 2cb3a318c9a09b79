/*
 * First step of adding a payment card. It shows a please-wait progress dialog, then sends the
 * entered PaymentCard to EspagoClient, built from the app's Espago URL, app and key, to obtain a
 * card token. With a token it starts AddPaymentCardTask, which registers the token with the server
 * API.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.lib.api.network.EspagoClient;
import com.quanenor.lib.api.network.request.PaymentCard;
import com.quanenor.lib.api.network.response.CardTokenResponse;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

public class RegisterPaymentCardTask extends AsyncTask<Void, Integer, CardTokenResponse> {
    final NewPaymentCardActivity activity;
    PaymentCard card;

    public RegisterPaymentCardTask(NewPaymentCardActivity activity, PaymentCard card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    protected CardTokenResponse doInBackground(Void... params) {
        EspagoClient client = new EspagoClient(App.getInstance().getEspagoUrl(), App.getInstance().getEspagoApp(), App.getInstance().getEspagoKey());
        return client.createCardToken(card);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The progress dialog opened here stays up across both tasks and is closed by whichever
        // step ends the chain.
        activity.showProgressDialog(R.string.please_wait);
    }

    @Override
    protected void onPostExecute(CardTokenResponse response) {
        super.onPostExecute(response);

        // A missing response or card token ends the chain here with a retry message.
        if (response != null && response.cardToken != null) {
            // The progress dialog is deliberately not dismissed here, because AddPaymentCardTask
            // dismisses it in both its branches.
            new AddPaymentCardTask(activity, response.cardToken).execute();
        } else {
            activity.dismissProgress();
            MessageDialog dialog = new MessageDialog(activity, "Wystąpił błąd podczas dodawania karty. Spróbuj ponownie.", null);
            dialog.setPositiveButton(R.string.OK, new RegisterCardErrorListener(this));
            dialog.show();
        }
    }
}
