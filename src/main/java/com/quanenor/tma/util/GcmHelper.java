/*
 * Keeps this device's push registration current. A missing id or a change of app version starts a
 * fresh GCM registration on a new background HandlerThread. That thread's runnable stores the new
 * id and reports it. Otherwise the stored id, or the verified session key, goes to the app server
 * through an AsyncTask. Ids and the version are kept in App.
 */
package com.quanenor.tma.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quanenor.tma.application.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
public class GcmHelper {

    /**
     * Read once when the class is loaded, so App must already exist at that point.
     */
    static final String senderId = App.getInstance().getGcmSenderId();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    GoogleCloudMessaging gcm;
    private Context context;
    public GcmHelper(Context context) {
    	this.context = context;
    	if (gcm == null) {
            gcm = GoogleCloudMessaging.getInstance(context);
        }
    }

    @SuppressWarnings("unchecked")
	final void registerInBackground(String registrationId, boolean forceRefresh) {
        new GcmRegisterTask(this, registrationId, forceRefresh).execute();
    }
    
    private Handler handler = null;
    private HandlerThread handlerThread = null;
    
    /**
     * Gives registration its own looper thread at background priority; the runnable quits that
     * looper when it finishes.
     */
    private void startHandlerThread() {
    	handlerThread = new HandlerThread("GcmHelper", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }
    
    private void stopHandlerThread() {
    	if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        handlerThread = null;
    }
    
    /**
     * Quits any earlier registration thread's looper, then starts a new thread and posts the
     * registration to it.
     */
    private void restartRegistration() {
    	stopHandlerThread();
    	startHandlerThread();
    	handler.post(new GcmRegisterRunnable(this));
    }
    
    public void checkRegistration() {
    	// Проверяем зарегистрировано ли текущее устройство на GCM сервере -
    	//   если нет - регистрируем; 
    	String registrationId = App.getInstance().getGcmRegistrationId();
    	String sessionKey = App.getInstance().getSessionKey();
    	boolean isSessionVerified = App.getInstance().isSessionVerified();

    	// Comparing the stored GCM app version with the current version code forces a fresh
    	// registration after an app update.
    	if (registrationId.isEmpty() || App.getInstance().getGcmAppVersion() != App.getInstance().getVersionCode()) {
    		restartRegistration();
    	} else {
    		// Если сессия подтверждена, то для GCM используем sessionKey, а не registrationId
    		if (isSessionVerified && !sessionKey.isEmpty()) {
				registrationId = sessionKey;
                App.getInstance().setGcmRegistrationId(registrationId);
				registerInBackground(registrationId, false);
		    } else if (!registrationId.equals(sessionKey)) {
				registerInBackground(registrationId, false);
		    }
    	}
    }
}
