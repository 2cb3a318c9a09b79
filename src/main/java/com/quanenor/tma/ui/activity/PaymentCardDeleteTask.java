/*
 * Removes one saved payment card on the server in the background. A successful reply shows a toast
 * and reloads the list through loadCards; anything else goes to the error helper.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.lib.api.http.ErrorHelper;
import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.RemoveCardResponse;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Фоновая задача для удаления платежной карты пользователя
 */
class PaymentCardDeleteTask extends AsyncTask<Void, Void, RemoveCardResponse> {

    final PaymentCardsActivity activity;
    protected String cardId;

    public PaymentCardDeleteTask(PaymentCardsActivity activity, String cardId) {
        super();
        this.activity = activity;
        this.cardId = cardId;
    }

    @Override
    protected RemoveCardResponse doInBackground(Void... params) {
        // Only the card id string is sent; the credentials and licence are read from the app at
        // call time.
        return new ServerApi(App.getInstance().getCredentials(),
                App.getInstance().getCorporateLicence())
                .removeEspagoClient(cardId);
    }

    @Override
    protected void onPostExecute(RemoveCardResponse r) {
        if (r != null && r.isSuccess()) {
            App.getInstance().showToast(R.string.payment_card_removed);
            activity.loadCards();
        } else {
            // Reached with a null reply as well as with a failed one, and both go to the error
            // helper.
            ErrorHelper.showError(activity, r, null);
        }
    }
}
