/*
 * Fetches the user's saved payment cards from the server in the background and shows them on the
 * cards screen. onPreExecute hides the list, header and empty text and shows the progress bar.
 * onPostExecute then picks one of three layouts: a filled list, an empty-state message, or the
 * empty-state message plus an error toast when no reply came.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.CardListResponse;
import com.quanenor.lib.api.http.type.CardInfo;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * Фоновая задача для загрузки списка карт пользователя с сервера
 */
class PaymentCardsLoadTask extends AsyncTask<Void, Void, CardListResponse> {

    final PaymentCardsActivity activity;

    PaymentCardsLoadTask(PaymentCardsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected CardListResponse doInBackground(Void... params) {
        return new ServerApi(App.getInstance().getCredentials(),
                App.getInstance().getCorporateLicence())
                .getEspagoClients();
    }

    @Override
    protected void onPostExecute(CardListResponse r) {
        super.onPostExecute(r);
        if (r != null) {
            // Cleared before refilling, so a reload replaces the old cards rather than appending
            // to them.
            activity.cardsAdapter.clear();
            // An empty item list leaves the adapter empty and shows the empty text in place of the
            // list.
            if (r.items.isEmpty()) {
                activity.cardsAdapter.notifyDataSetChanged();
                activity.cardsList.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.infoHeaderTv.setVisibility(View.VISIBLE);
                activity.emptyTv.setVisibility(View.VISIBLE);
            } else {
                // Items are added one at a time in server order, and then a single notify redraws
                // the list.
                for (CardInfo ci : r.items) {
                    activity.cardsAdapter.add(ci);
                }
                activity.cardsAdapter.notifyDataSetChanged();
                activity.cardsList.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.infoHeaderTv.setVisibility(View.VISIBLE);
                activity.emptyTv.setVisibility(View.GONE);
            }
        } else {
            // не получилось загрузить список карт, показываем ошибку
            App.getInstance().showToast(R.string.payment_cards_update_failed);
            // On failure the adapter keeps its previous contents, but they stay hidden because the
            // list is set to GONE.
            activity.cardsList.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.infoHeaderTv.setVisibility(View.VISIBLE);
            activity.emptyTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.cardsAdapter.notifyDataSetChanged();
        activity.cardsList.setVisibility(View.GONE);
        activity.infoHeaderTv.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyTv.setVisibility(View.GONE);
    }
}
