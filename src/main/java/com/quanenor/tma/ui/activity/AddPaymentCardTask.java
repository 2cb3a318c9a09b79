/*
 * Second step of adding a payment card; RegisterPaymentCardTask starts it once Espago has returned
 * a card token. In the background it passes the token's id to the server API's addCard. On the UI
 * thread it closes the progress dialog that RegisterPaymentCardTask opened, then reports the
 * outcome. On success, the dialog's OK button finishes NewPaymentCardActivity through
 * PaymentCardAddedListener.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.quanenor.lib.api.espago.model.CardToken;
import com.quanenor.lib.api.http.ErrorHelper;
import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.AddCardResponse;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

public class AddPaymentCardTask extends AsyncTask<Void, Void, AddCardResponse> {
    final NewPaymentCardActivity activity;
    private CardToken card;

    public AddPaymentCardTask(NewPaymentCardActivity activity, CardToken card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    protected AddCardResponse doInBackground(Void... params) {
        ServerApi api = new ServerApi(App.getInstance().getApiUrl(), App.getInstance().getApiToken());
        return api.addCard(card.id);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(AddCardResponse status) {
        super.onPostExecute(status);

        // A null response and an unsuccessful one both take the error branch, so
        // ErrorHelper.showError may receive null.
        if (status != null && status.isSuccess()) {
            activity.dismissProgress();
            MessageDialog dialog = new MessageDialog(activity, "Karta została dodana.", null);
            dialog.setPositiveButton(R.string.OK, new PaymentCardAddedListener(this));
            dialog.show();
        } else {
            Log.e("NewPaymentCardActivity", "LoginTask failed");
            activity.dismissProgress();
            // The dialog's listener is null here, so closing the error leaves the user on the card
            // form.
            ErrorHelper.showError(activity, status, null);
        }
    }
}
