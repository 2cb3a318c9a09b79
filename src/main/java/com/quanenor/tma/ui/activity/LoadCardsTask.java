/*
 * Fetches the user's saved payment cards in the background, then picks the new order's payment
 * method on the UI thread. It prefers the remembered card, falls back to the first card on the
 * list, and otherwise uses cash. A card sets paymentMethod to 3 and paymentCardId to its id; cash
 * sets paymentMethod to 1 and clears paymentCardId. Both paths clear paymentCardToken and enable
 * the payment picker.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.CardListResponse;
import com.quanenor.lib.api.http.type.CardInfo;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

class LoadCardsTask extends AsyncTask<Void, Void, CardListResponse> {

    final NewOrderAdvancedActivity activity;

    LoadCardsTask(NewOrderAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    protected CardListResponse doInBackground(Void... params) {
        ServerApi api = new ServerApi(App.getInstance().getApiUrl(), App.getInstance().getApiToken());
        return api.getCards();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(CardListResponse orderListResponse) {
        super.onPostExecute(orderListResponse);

        // Cancels the pending timeoutRunnable so it cannot fire after the cards have arrived.
        // delayHandler may still be null, so it is checked first.
        if (activity.delayHandler != null) {
            activity.delayHandler.removeCallbacks(activity.timeoutRunnable);
        }

        CardInfo selectedCard = null;

        // A null response or an empty list leaves selectedCard null, which selects cash.
        if (orderListResponse != null && !orderListResponse.items.isEmpty()) {
            // The loop does not stop at a match, so if ids repeat, the last matching card wins. A
            // null remembered id matches nothing, so the fallback is used.
            for(CardInfo card : orderListResponse.items) {
                if(card.id.equals(App.getInstance().getSelectedCardId())) {
                    selectedCard = card;
                }
            }

            // Fall back to the first card when the saved one is not on the list
            if (selectedCard == null) {
                selectedCard = orderListResponse.items.get(0);
                // The fallback becomes the remembered card, so the next load finds it directly.
                App.getInstance().setSelectedCardId(selectedCard.id);
            }
        }

        if (selectedCard != null) {
            activity.paymentMethod = 3;
            activity.paymentMethodView.setText(selectedCard.getDisplayName() + " " + activity.getString(R.string.card_number_prefix) + selectedCard.number);
            activity.paymentCardId = selectedCard.id;
            activity.paymentCardToken = null;
        } else {
            activity.paymentMethod = 1;
            activity.paymentMethodView.setText(R.string.cash);
            activity.paymentCardToken = null;
            activity.paymentCardId = null;
        }

        // The payment picker is enabled only once a payment method is settled, whichever way it went.
        activity.paymentMethodButton.setEnabled(true);
    }
}
