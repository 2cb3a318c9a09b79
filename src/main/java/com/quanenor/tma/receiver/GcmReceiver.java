package com.quanenor.tma.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.quanenor.tma.service.GcmService;

/**
 * This {@code WakefulBroadcastReceiver} takes care of creating and managing a
 * partial wake lock for your app. It passes off the work of processing the GCM
 * message to an {@code IntentService}, while ensuring that the device does not
 * go back to sleep in the transition. The {@code IntentService} calls
 * {@code completeWakefulIntent()} when its work is done.
 *
 * Note that {@link WakefulBroadcastReceiver#startWakefulService(Context, Intent)}
 * returns the {@code ComponentName} of the service that has been started. If
 * the device does not have the WAKE_LOCK permission set, no wake lock will be
 * held.
 */
public class GcmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The explicit component routes the broadcast to GcmService inside this package, and the
        // wake lock taken here is held until that service calls completeWakefulIntent.
        startWakefulService(context, intent.setComponent(
                new ComponentName(context.getPackageName(), GcmService.class.getName())));
        // Marks the ordered broadcast as handled successfully.
        setResultCode(Activity.RESULT_OK);
    }
}
