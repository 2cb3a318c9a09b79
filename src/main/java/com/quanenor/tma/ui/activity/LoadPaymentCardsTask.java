/*
 * AsyncTask started for NewOrderActivity: doInBackground fetches the card list, and onPostExecute,
 * on the UI thread, writes the choice into the activity's paymentMethod, paymentCardId,
 * paymentCardToken and payment views.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.CardListResponse;
import com.quanenor.lib.api.http.type.CardInfo;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Loads the user's payment cards and picks the payment method: the saved card, else the first
 * one (then saved), else cash.
 */
class LoadPaymentCardsTask extends AsyncTask<Void, Void, CardListResponse> {

    final NewOrderActivity activity;

    LoadPaymentCardsTask(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected CardListResponse doInBackground(Void... params) {
        // A fresh ServerApi is built on each run from the app's current URL and token.
        ServerApi api = new ServerApi(App.getInstance().getApiUrl(), App.getInstance().getApiToken());
        return api.getCards();
    }

    @Override
    protected void onPostExecute(CardListResponse orderListResponse) {
        // Removing the activity's timeout runnable keeps it from firing once a reply, or null, has
        // arrived.
        activity.delayHandler.removeCallbacks(activity.timeoutRunnable);

        CardInfo selectedCard = null;
        // A null response and an empty list both fall through to cash.
        if (orderListResponse != null && !orderListResponse.items.isEmpty()) {
            // The loop does not stop at a match, so if ids repeat, the last matching card is
            // chosen.
            for (CardInfo card : orderListResponse.items) {
                if (card.id.equals(App.getInstance().getSelectedCardId())) {
                    selectedCard = card;
                }
            }
            if (selectedCard == null) {
                selectedCard = orderListResponse.items.get(0);
                App.getInstance().setSelectedCardId(selectedCard.id);
            }
        }

        if (selectedCard != null) {
            // 3 goes with a card and 1 with cash in these two branches.
            activity.paymentMethod = 3;
            activity.paymentMethodView.setText(selectedCard.getDisplayName() + " " + activity.getString(R.string.card_number_prefix) + selectedCard.number);
            activity.paymentCardId = selectedCard.id;
        } else {
            activity.paymentMethod = 1;
            activity.paymentMethodView.setText(R.string.cash);
            activity.paymentCardId = null;
        }
        // The card token is cleared in both branches.
        activity.paymentCardToken = null;
        activity.paymentMethodButton.setEnabled(true);
    }
}
