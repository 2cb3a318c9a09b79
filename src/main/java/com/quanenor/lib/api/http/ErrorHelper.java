/*
 * Shows an API failure to the user in a one-button dialog and logs it. A null result is treated as
 * a connection failure with code -2; otherwise the result gives both the text and the code. The OK
 * button goes through ErrorClickListener, which may log out or open the store page before it calls
 * the given listener, which may be null.
 */
package com.quanenor.lib.api.http;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.quanenor.lib.api.http.response.ApiResult;
import com.quanenor.tma.ui.dialog.MessageDialog;
import com.quanenor.tma.warszawasimtaxi.R;

public class ErrorHelper {

    /**
     * Show http api error dialog.
     *
     * @param result         - error api code from server.
     * @param errorClickListener - callback for close dialog
     */
    public static void showError(Context context, ApiResult result, DialogInterface.OnClickListener errorClickListener) {
        String errorMsg = context.getString(R.string.http_connection_error);
        int errorCode = -2;
        if (result != null) {
            errorMsg = result.getMessage(context);
            errorCode = result.code;
        }
        Log.e("HttpErrorHelper", "Handle error code = " + errorCode + " msg = " + errorMsg);

        MessageDialog dialog = new MessageDialog(context, errorMsg, null);
        dialog.setPositiveButton(R.string.OK, new ErrorClickListener(errorCode, context, errorClickListener));
        dialog.show();
    }
}
