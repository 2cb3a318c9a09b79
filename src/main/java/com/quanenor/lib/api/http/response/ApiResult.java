/*
 * Base of every API response: an integer status code plus a lookup that turns that code into a
 * localized message. Subclasses add payload fields. ErrorHelper reads code and getMessage to build
 * its error dialog.
 */
package com.quanenor.lib.api.http.response;

import android.content.Context;

import com.quanenor.tma.warszawasimtaxi.R;

public class ApiResult {

    // -2 until a code is set
    public int code = -2;

    /**
     * Only -1 counts as success. -2 and every other value, including 0, count as failure.
     */
    public boolean isSuccess() {
        return code == -1;
    }

    /**
     * Maps each listed code to its own string resource. A code with no case, such as 103 or 207,
     * falls to default and gets the error_unknown text. Calling this on a successful result
     * returns the succeed text rather than an error.
     */
    public String getMessage(Context context) {
        // Map code to message
        switch (code) {
            // -2 and default resolve to the same resource, so a code that was never set and one
            // that is not recognised look the same to the user.
            case -2  : return context.getString(R.string.error_unknown);
            case -1  : return context.getString(R.string.succeed);
            case 0   : return context.getString(R.string.http_api_error_0);
            case 1   : return context.getString(R.string.http_api_error_1);
            case 2   : return context.getString(R.string.http_api_error_2);
            case 3   : return context.getString(R.string.http_api_error_3);
            case 4   : return context.getString(R.string.http_api_error_4);
            case 100 : return context.getString(R.string.http_api_error_100);
            case 101 : return context.getString(R.string.http_api_error_101);
            case 102 : return context.getString(R.string.http_api_error_102);
            case 200 : return context.getString(R.string.http_api_error_200);
            case 201 : return context.getString(R.string.http_api_error_201);
            case 202 : return context.getString(R.string.http_api_error_202);
            case 203 : return context.getString(R.string.http_api_error_203);
            case 204 : return context.getString(R.string.http_api_error_204);
            case 205 : return context.getString(R.string.http_api_error_205);
            case 206 : return context.getString(R.string.http_api_error_206);
            case 300 : return context.getString(R.string.http_api_error_300);
            case 301 : return context.getString(R.string.http_api_error_301);
            case 400 : return context.getString(R.string.http_api_error_400);
            case 401 : return context.getString(R.string.http_api_error_401);
            case 500 : return context.getString(R.string.http_api_error_500);
            case 600 : return context.getString(R.string.http_api_error_600);
            case 700 : return context.getString(R.string.http_api_error_700);
            case 701 : return context.getString(R.string.http_api_error_701);
            case 800 : return context.getString(R.string.http_api_error_800);
            case 1000: return context.getString(R.string.http_api_error_1000);
            case 1001: return context.getString(R.string.http_api_error_1001);
            case 1002: return context.getString(R.string.http_api_error_1002);
            case 1100: return context.getString(R.string.http_api_error_1100);
            case 1101: return context.getString(R.string.http_api_error_1101);
            case 1102: return context.getString(R.string.http_api_error_1102);
            case 1200: return context.getString(R.string.http_api_error_1200);
            case 1300: return context.getString(R.string.http_api_error_1300);
            case 1400: return context.getString(R.string.http_api_error_1400);
            case 1401: return context.getString(R.string.http_api_error_1401);
            case 1402: return context.getString(R.string.http_api_error_1402);
            case 1403: return context.getString(R.string.http_api_error_1403);
            case 1404: return context.getString(R.string.http_api_error_1404);
            case 1405: return context.getString(R.string.http_api_error_1405);

            default  : return context.getString(R.string.error_unknown);
        }
    }
}
