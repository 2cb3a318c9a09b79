/*
 * Sends an order rating to the server in the background. The screen's progress state is shown
 * first and its thanks view afterwards.
 */
package com.quanenor.tma.ui.activity;

import android.os.AsyncTask;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.response.RateResponse;
import com.quanenor.tma.application.App;

/**
 * Отправка рейтинга
 */
class RateSubmitTask extends AsyncTask<Void, Void, RateResponse> {

    final RateActivity activity;
    private int orderId;
    private int corporateId;
    /**
     * The three scores arrive in the order car, travel time, driver, as RateSubmitClickListener
     * supplies them.
     */
    private int ratingOne;
    private int ratingTwo;
    private int ratingThree;
    private String comment;

    public RateSubmitTask(RateActivity activity, int orderId, int corporateId, int ratingOne,
                          int ratingTwo, int ratingThree, String comment) {
        super();
        this.activity = activity;
        this.orderId = orderId;
        this.corporateId = corporateId;
        this.ratingOne = ratingOne;
        this.ratingTwo = ratingTwo;
        this.ratingThree = ratingThree;
        this.comment = comment;
    }

    @Override
    protected RateResponse doInBackground(Void... params) {
        // The ratings reach addRate in the same order they were given to the constructor.
        return new ServerApi(
                App.getInstance().getCredentials(),
                App.getInstance().getCorporateLicence()).addRate(
                orderId, corporateId,
                ratingOne,
                ratingTwo,
                ratingThree,
                comment
        );
    }

    @Override
    protected void onPostExecute(RateResponse response) {
        super.onPostExecute(response);
        // Thanks are shown whatever the reply, including null, because the response is not
        // inspected.
        activity.showThanks();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress();
    }
}
