/*
 * Checks a voucher key against one or several corporates through GET requests and maps the reply's
 * accounts into VoucherAccount objects. Both verify methods build the corporate query part, pass
 * it with the key to get(), then read "code" and the "accounts" array, returning null on a
 * transport or JSON failure. The static helpers map a reply code to a string resource id.
 */
package com.quanenor.lib.api.model;

import android.util.Log;

import com.quanenor.lib.api.http.type.Corporate;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Client of the voucher service: GET {voucher url}verify?key=K&corporate=ID... answers
 * {"code", "accounts":[{"status", "company", "job", "key", "limit", "corporate", "qr"}]}.
 * Codes: -1 found, 1 service temporarily unavailable, 2 unknown key, 3 not valid in that
 * corporate. Blocking; a transport failure returns null.
 */
public class VoucherApi {

    public static boolean isTransientError(int code) {
        return code == -1 || code == 1;
    }

    /**
     * Codes other than 1, 2 and 3, -1 included, map to the generic unknown-error string.
     */
    public static int getErrorMessageRes(int code) {
        switch (code) {
            case 1:
                return R.string.voucher_error_unavailable;
            case 2:
                return R.string.voucher_error_unknown_account;
            case 3:
                return R.string.voucher_error_not_valid_here;
            default:
                return R.string.error_unknown;
        }
    }

    /**
     * Each element must be a Corporate; ids 4 and 9 give "&corporate=4&corporate=9", and an empty
     * list sends the key alone. "accounts" is required whatever the code, so a reply without it
     * gives null.
     */
    public MultiVerificationResponse verifyAccounts(ArrayList corporates, String key) {
        StringBuilder query = new StringBuilder();
        for (Object o : corporates) {
            query.append("&corporate=").append(((Corporate) o).id);
        }
        JSONObject json = get(key, query.toString());
        if (json == null) {
            return null;
        }
        MultiVerificationResponse r = new MultiVerificationResponse();
        try {
            r.errorCode = json.getInt("code");
            JSONArray a = json.getJSONArray("accounts");
            for (int i = 0; i < a.length(); i++) {
                r.accounts.add(account(a.getJSONObject(i)));
            }
            return r;
        } catch (JSONException e) {
            Log.e("VoucherApi", "verifyAccounts", e);
            return null;
        }
    }

    public VerificationResult verifyAccount(long corporateId, String key) {
        JSONObject json = get(key, "&corporate=" + corporateId);
        if (json == null) {
            return null;
        }
        VerificationResult r = new VerificationResult();
        try {
            r.errorCode = json.getInt("code");
            // Only the first account is read; an empty array throws JSONException, so the method
            // returns null.
            r.details = account(json.getJSONArray("accounts").getJSONObject(0));
            return r;
        } catch (JSONException e) {
            Log.e("VoucherApi", "verifyAccount", e);
            return null;
        }
    }

    private VoucherAccount account(JSONObject o) throws JSONException {
        // Each account keeps a reference to this client.
        VoucherAccount t = new VoucherAccount(this);
        t.status = o.getInt("status");
        t.company = o.getString("company");
        t.job = o.getString("job");
        t.key = o.getString("key");
        t.limit = o.getDouble("limit");
        t.corporateId = o.getLong("corporate");
        t.qrUrl = o.getString("qr");
        return t;
    }

    private JSONObject get(String key, String corporates) {
        try {
            // The key is URL-encoded, the corporates part is appended as built, and the base URL
            // must end with the separator before "verify".
            URL url = new URL(App.getInstance().getVoucherUrl() + "verify?key=" + URLEncoder.encode(key, "UTF-8")
                    + corporates);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            try {
                c.setConnectTimeout(10000);
                c.setReadTimeout(15000);
                InputStream in = c.getInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read() returns -1; any exception, including an HTTP error status
                // from getInputStream, is logged and yields null.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                in.close();
                return new JSONObject(data.toString("UTF-8"));
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            Log.e("VoucherApi", "verify", e);
            return null;
        }
    }
}
