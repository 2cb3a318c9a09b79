/*
 * Wraps a dialog button listener so that a click first runs an action picked by the API error code
 * and then forwards the click. ErrorHelper creates one for the result it shows.
 */
package com.quanenor.lib.api.http;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quanenor.tma.application.App;

final class ErrorClickListener implements DialogInterface.OnClickListener {
    final int errorCode;
    final Context context;
    final DialogInterface.OnClickListener listener;

    ErrorClickListener(int errorCode, Context context, DialogInterface.OnClickListener listener) {
        this.errorCode = errorCode;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Log out on these error codes
        if (errorCode == 100 || errorCode == 102) {
            App.getInstance().logout();
        }
        // Code 0 builds a market URI from the context's package name, so the page that opens is
        // this app's. NEW_TASK lets startActivity work from a context that is not an Activity.
        if (errorCode == 0) {
            // Open the app's store page
            Intent forMarket = new Intent(Intent.ACTION_VIEW);
            forMarket.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            forMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(forMarket);
        }
        // The wrapped listener runs last and may be null. Code -2 (no result) reaches only this
        // step.
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
