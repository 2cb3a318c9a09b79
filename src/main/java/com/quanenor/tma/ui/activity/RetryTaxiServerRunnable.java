/*
 * Fetches taxi positions from the current corporate's taxi server and keeps the fetch looping
 * through the activity's taxisHandler. Both outcomes move to the UI thread. An error always
 * schedules another attempt via RetryRunnable. A reply goes to UpdateAndRetryRunnable, which shows
 * the taxis and schedules the next fetch only while loading is set.
 */
package com.quanenor.tma.ui.activity;

import com.quanenor.lib.api.taxiserver.GetTaxiPositionListRunnable;
import com.quanenor.lib.api.taxiserver.connection.ConnectionListener;
import com.quanenor.lib.api.taxiserver.connection.ServerAddress;
import com.quanenor.lib.api.taxiserver.message.PositionListMessage;

class RetryTaxiServerRunnable extends GetTaxiPositionListRunnable {

    final MainAdvancedActivity activity;
    public RetryTaxiServerRunnable(MainAdvancedActivity activity, ConnectionListener listener, ServerAddress address) {
        super(listener, address);
        this.activity = activity;
    }

    @Override
    public void handleErrorCode(int errorCode) {
        activity.runOnUiThread(new RetryRunnable(this));
    }

    @Override
    public void handleResponse(final PositionListMessage response) {
        activity.runOnUiThread(new UpdateAndRetryRunnable(this, response));
    }
}
