/*
 * Turns incoming GCM push messages into system notifications that open order, scheduled-order or
 * rating screens. onHandleIntent runs on the IntentService worker thread for each intent
 * GcmReceiver forwards, asks GoogleCloudMessaging for the message type, and passes only regular
 * messages to handleNotification. That method reads the string extras for the message's
 * notification_type and calls one of three show methods. Each show method builds an activity
 * intent, wraps it in a PendingIntent and posts it through NotificationManager. The two order
 * kinds are dropped when older than expirySeconds or missing a city or street.
 */
package com.quanenor.tma.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quanenor.tma.application.App;
import com.quanenor.tma.receiver.GcmReceiver;
import com.quanenor.tma.ui.activity.OrderNotificationActivity;
import com.quanenor.tma.ui.activity.RateActivity;
import com.quanenor.tma.warszawasimtaxi.R;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmService extends IntentService {

    /**
     * Maximum age in seconds, 60 * 5 = 300, that an order or scheduled-order message may have on
     * arrival; both order show methods compare it with the message's timestamp extra.
     */
    private static int expirySeconds = 60 * 5;

    /**
     * The name is passed to IntentService, which uses it to name its worker thread.
     */
    public GcmService() {
        super("GcmIntentService");
    }

    /**
     * Posts a rating prompt that opens RateActivity with the order id, address parts and corporate
     * id as extras. Unlike the order notifications it has no age or address check, so it appears
     * even with the default empty strings and zero ids.
     */
    private void showRatingNotification(int orderId, String city, String pickupStreet, String pickupBuildingNumber, int corporateId) {
        Log.d("GcmService", "handleOrderRating");
        final Intent intent = new Intent().setClass(this, RateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("PARAM_ORDER_ID", orderId);
        intent.putExtra("PARAM_ORDER_STREET", pickupStreet);
        intent.putExtra("PARAM_ORDER_CITY", city);
        intent.putExtra("PARAM_ORDER_BUILDING_NUMBER", pickupBuildingNumber);
        intent.putExtra("PARAM_CORPORATE_ID", corporateId);
        // The request code is the hash of the decimal digits of corporateId followed by orderId's,
        // for example 12 and 345 give "12345", so each order has its own PendingIntent whatever the
        // ids' length.
        final PendingIntent pending = PendingIntent.getActivity(this, (
                String.valueOf(corporateId) + String.valueOf(orderId)).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final Notification notification = new NotificationCompat.Builder(GcmService.this)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.logo_single)
                .setSound(Uri.parse("android.resource://" + App.getInstance().getApplicationContext().getPackageName() + "/" + R.raw.notification))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.rate_order))
                .build();
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationManager keys a notification by tag and id together, so there is one per
        // corporate and order pair: a second rating message for corporate 7 and order 42 replaces
        // the first, while order 42 from corporate 8 gets its own.
        notificationManager.notify("order_rating_notification" + corporateId, orderId, notification);
    }

    /**
     * Posts a scheduled-order notification opening OrderNotificationActivity with
     * PARAM_IS_TERM_ORDER set to true and the pickup date as an extra, under the same age and
     * address checks as showOrderNotification.
     */
    private void showTermOrderNotification(int orderId, String city, String pickupStreet, String pickupBuildingNumber, String pickupDate, int timestamp) {
        long currentTimestamp = System.currentTimeMillis() / 1000L;
        // Age of the message in seconds; timestamp is in epoch seconds, so the clock is divided by
        // 1000 to match. A timestamp in the future gives a negative age, which passes the check.
        long timeFromCreate = currentTimestamp - timestamp;
        // Example: a timestamp of 1000 with the clock at 1250 gives 250, at most 300, so it is
        // shown; at 1400 the age is 400 and nothing is posted. A missing timestamp stays 0, making
        // the age the whole epoch time, far above 300, so the message is dropped.
        if (timeFromCreate <= expirySeconds && !city.isEmpty() && !pickupStreet.isEmpty()) {
            final Intent intent = new Intent().setClass(this, OrderNotificationActivity.class);
            intent.putExtra("PARAM_ORDER_ID", orderId);
            intent.putExtra("PARAM_ORDER_CITY", city);
            intent.putExtra("PARAM_ORDER_STREET", pickupStreet);
            intent.putExtra("PARAM_ORDER_BUILDING_NUMBER", pickupBuildingNumber);
            intent.putExtra("PARAM_ORDER_DATE", pickupDate);
            intent.putExtra("PARAM_IS_TERM_ORDER", true);
            // The orderId request code gives each order its own PendingIntent, so
            // FLAG_UPDATE_CURRENT only refreshes the extras of an earlier notification for the
            // same order.
            final PendingIntent pending = PendingIntent.getActivity(this, orderId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            final Notification notification;
            notification = new NotificationCompat.Builder(GcmService.this)
                    .setContentIntent(pending)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setSound(Uri.parse("android.resource://" + App.getInstance().getApplicationContext().getPackageName() + "/" + R.raw.notification))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.term_order_notification_titlte))
                    .build();
            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Tag and id both carry orderId, so a repeat message for one order replaces its
            // notification instead of adding another.
            notificationManager.notify("term_order_notification" + orderId, orderId, notification);
        }

    }

    /**
     * Reads the payload for the message's notification_type and dispatches to one show method.
     * Every payload value arrives as a string, so numeric ones go through Integer.valueOf; a
     * non-numeric value throws NumberFormatException, which propagates to onHandleIntent.
     */
    private void handleNotification(Intent intent) {

        // Defaults for any extra the payload leaves out: zero ids and timestamp, and empty
        // strings. An empty city or street later makes the order show methods post nothing.
        int orderId = 0;
        String city = "";
        String pickupStreet = "";
        String pickupBuildingNumber = "";
        String pickupDate = "";
        int timestamp = 0;
        int corporateId = 0;

        // Starts empty so a message without notification_type matches no case; any unknown type
        // likewise falls through the switch and nothing is posted.
        String notificationType = "";
        if (intent.hasExtra("notification_type"))
            notificationType = intent.getExtras().getString("notification_type");
        switch (notificationType) {


            // Rating messages read corporate_id but no timestamp or date.
            case "order_rating_notification":
                if (intent.hasExtra("order_id"))
                    orderId = Integer.valueOf(intent.getExtras()
                            .getString("order_id"));
                if (intent.hasExtra("order_city")) {
                    city = intent.getExtras().getString("order_city");
                }
                if (intent.hasExtra("order_street")) {
                    pickupStreet = intent.getExtras().getString("order_street");
                }
                if (intent.hasExtra("order_building_number")) {
                    pickupBuildingNumber = intent.getExtras().getString("order_building_number");
                }

                if (intent.hasExtra("corporate_id")) {
                    corporateId = Integer.valueOf(intent.getExtras()
                            .getString("corporate_id"));
                }

                showRatingNotification(orderId, city, pickupStreet, pickupBuildingNumber, corporateId);
                break;


            case "order_notification":

                if (intent.hasExtra("order_id"))
                    orderId = Integer.valueOf(intent.getExtras()
                            .getString("order_id"));
                if (intent.hasExtra("order_city")) {
                    city = intent.getExtras().getString("order_city");
                }
                if (intent.hasExtra("order_street")) {
                    pickupStreet = intent.getExtras().getString("order_street");
                }
                if (intent.hasExtra("order_building_number")) {
                    pickupBuildingNumber = intent.getExtras().getString("order_building_number");
                }
                if (intent.hasExtra("timestamp")) {
                    timestamp = Integer.valueOf(intent.getExtras().getString("timestamp"));
                }
                showOrderNotification(orderId, city, pickupStreet, pickupBuildingNumber, timestamp);
                break;
            // Scheduled orders read the same fields as plain orders plus order_date, which is
            // passed on unchanged as a string.
            case "term_order_notification":

                if (intent.hasExtra("order_id"))
                    orderId = Integer.valueOf(intent.getExtras()
                            .getString("order_id"));
                if (intent.hasExtra("order_city")) {
                    city = intent.getExtras().getString("order_city");
                }
                if (intent.hasExtra("order_street")) {
                    pickupStreet = intent.getExtras().getString("order_street");
                }
                if (intent.hasExtra("order_building_number")) {
                    pickupBuildingNumber = intent.getExtras().getString("order_building_number");
                }
                if (intent.hasExtra("order_date")) {
                    pickupDate = intent.getExtras().getString("order_date");
                }
                if (intent.hasExtra("timestamp")) {
                    timestamp = Integer.valueOf(intent.getExtras().getString("timestamp"));
                }
                showTermOrderNotification(orderId, city, pickupStreet, pickupBuildingNumber, pickupDate, timestamp);
                break;
        }
    }

    /**
     * Posts an order notification opening OrderNotificationActivity, subject to the 300-second age
     * limit and non-empty city and street.
     */
    private void showOrderNotification(int orderId, String city, String pickupStreet, String pickupBuildingNumber, int timestamp) {
        long currentTimestamp = System.currentTimeMillis() / 1000L;
        long timeFromCreate = currentTimestamp - timestamp;

        if (timeFromCreate <= expirySeconds && !city.isEmpty() && !pickupStreet.isEmpty()) {
            final Intent intent = new Intent().setClass(this, OrderNotificationActivity.class);
            // NEW_TASK lets the activity start from this service context, and CLEAR_TOP reuses an
            // instance already in the task, closing activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("PARAM_ORDER_ID", orderId);
            intent.putExtra("PARAM_ORDER_CITY", city);
            intent.putExtra("PARAM_ORDER_STREET", pickupStreet);
            intent.putExtra("PARAM_ORDER_BUILDING_NUMBER", pickupBuildingNumber);
            final PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Log.d("package name", App.getInstance().getApplicationContext().getPackageName());
            final Notification notification = new NotificationCompat.Builder(GcmService.this)
                    .setContentIntent(pending)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setSound(Uri.parse("android.resource://" + App.getInstance().getApplicationContext().getPackageName() + "/" + R.raw.notification))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.order_notification_titlte))
                    .build();
            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify("order_notification" + orderId, orderId, notification);
        }

    }

    /**
     * Called on the worker thread for each intent GcmReceiver starts, one at a time. Messages that
     * are not regular data messages, or whose extras bundle is empty, skip handling but still
     * reach the wake-lock release.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {
            /*
             * Filter messages based on message type; only regular messages
             * are handled, any other message type is ignored.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // send errors are ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // deleted messages are ignored
                // If it's a regular GCM message, do some work
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // Any exception from parsing or posting stops here, so the wake lock below is
                // still released.
                try {
                    handleNotification(intent);
                } catch (Exception e) {
                    // malformed payloads are ignored
                }
            }
        }


        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmReceiver.completeWakefulIntent(intent);
    }
}
