package com.quanenor.tma.application;

import android.app.Application;

import com.quanenor.tma.warszawasimtaxi.R;

/**
 * The application: settings, session, corporates and caches shared by the screens.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public String getApiUrl() {
        return getString(R.string.api_url);
    }

    public String getApiToken() {
        return getString(R.string.api_token);
    }

    public String getCorporateLicence() {
        return getString(R.string.corporate_licence);
    }

    public long getServerId() {
        return Long.parseLong(getString(R.string.server_id));
    }

    public String getEspagoUrl() {
        return getString(R.string.espago_url);
    }

    public String getEspagoApp() {
        return getString(R.string.espago_app);
    }

    public String getEspagoKey() {
        return getString(R.string.espago_key);
    }

    public String getGcmSenderId() {
        return getString(R.string.gcm_sender_id);
    }

    public String getVoucherUrl() {
        return getString(R.string.voucher_url);
    }
}
