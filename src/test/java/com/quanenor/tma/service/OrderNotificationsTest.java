package com.quanenor.tma.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.quanenor.tma.Phone;
import com.quanenor.tma.StandIns;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.activity.MainActivity;
import com.quanenor.tma.util.GcmHelper;
import com.quanenor.tma.ui.activity.OrderNotificationActivity;
import com.quanenor.tma.ui.activity.SelectActivity;
import com.quanenor.tma.warszawasimtaxi.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import standin.BackendServer;

/** GCM registration, order notifications and rating a trip, from the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class OrderNotificationsTest {
    private static final String PHONE = "48500100200";

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /**
     * Like signedIn, then taps basic_btn; MainActivity is the screen the later steps expect to
     * return to.
     */
    private static Phone home() throws Exception {
        Phone phone = StandIns.signedIn(PHONE);
        phone.step("tap basic_btn");
        return phone;
    }

    /**
     * Seconds since the epoch, the unit of the push timestamp; the push sent at now() - 301 below
     * is therefore just past 300 s old.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    @Test
    public void loginSendsTheGcmRegistrationIdToTheBackEnd() throws Exception {
        Phone phone = StandIns.signedIn(PHONE);
        // The wait lets the looper and any background task finish the registration and its upload
        // before the stored id is read.
        phone.step("wait 2");
        String id = App.getInstance().getGcmRegistrationId();
        assertFalse(id.isEmpty());
        assertEquals(App.getInstance().getVersionCode(), App.getInstance().getGcmAppVersion());
        // The back end holds exactly one id for this number: the one the app stored.
        assertEquals(Collections.singletonList(id), BackendServer.gcmIdsOf(PHONE));
        // An id stored by another app version is renewed.
        App.getInstance().setGcmAppVersion(0);
        // With the stored version set to 0, this check no longer matches the running version;
        // after the wait the stored version is the current one again.
        new GcmHelper(App.getInstance()).checkRegistration();
        phone.step("wait 2");
        assertEquals(App.getInstance().getVersionCode(), App.getInstance().getGcmAppVersion());
    }

    @Test
    public void eachKindGivesItsNotificationAndTheNewOrderOneOpensTheOrder() throws Exception {
        Phone phone = home();
        Context app = App.getInstance();
        // Phone splits the push argument on whitespace and each word on its first '=', so no value
        // can hold a space; the order date below uses '_' for this reason.
        String order = " order_city=Warszawa order_street=Pulawska order_building_number=5 timestamp=";
        // In the printed line the text follows "TITLE: ", so this string is matched as the
        // notification's text.
        assertTrue(phone.step("push notification_type=order_notification order_id=12" + order + now())
                .contains(": " + app.getString(R.string.order_notification_titlte)));
        assertTrue(phone.step("push notification_type=term_order_notification order_id=13 order_date=2030-01-01_14:30" + order + now())
                .contains(": " + app.getString(R.string.term_order_notification_titlte)));
        assertTrue(phone.step("push notification_type=order_rating_notification order_id=14 corporate_id=1")
                .contains(": " + app.getString(R.string.rate_order)));
        // Older than 300 s, and of a kind the code does not handle: no notification.
        phone.step("push notification_type=order_notification order_id=15" + order + (now() - 301));
        phone.step("push notification_type=order_cancelled order_id=16" + order + now());
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Three notifications come from the three handled pushes; the stale push and the unknown
        // kind add none.
        assertEquals(3, all.size());
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.notification), all.get(0).sound);

        // Notifications are numbered in the order first seen, so 2 is the term order; its hour_tv
        // shows 14:30, the time part of order_date.
        phone.step("open 2");
        assertEquals("14:30", ((TextView) phone.top().findViewById(R.id.hour_tv)).getText().toString());
        phone.step("tap ok_btn");
        assertEquals(MainActivity.class, phone.top().getClass());
        // Number 1 is the order_id=12 push; its address is built from street, building number and
        // city.
        phone.step("open 1");
        Activity shown = phone.top();
        assertEquals(OrderNotificationActivity.class, shown.getClass());
        assertEquals("Pulawska 5, Warszawa", ((TextView) shown.findViewById(R.id.address_tv)).getText().toString());
        // "Show" starts the app afresh: the start screen signs in again with the saved credentials.
        phone.step("tap show_btn");
        assertEquals(SelectActivity.class, phone.top().getClass());
    }

    @Test
    public void rateTheTripOrCloseWithoutRating() throws Exception {
        Phone phone = home();
        phone.step("push notification_type=order_rating_notification order_id=14 corporate_id=1 order_city=Warszawa order_street=Pulawska");
        phone.step("open 1");
        // Each star row holds its own rate_stars_star_N views, so a star is found inside its row:
        // 1 for travel time, 5 for the driver.
        phone.top().findViewById(R.id.activity_rate_rate_stars_travel_time).findViewById(R.id.rate_stars_star_1).performClick();
        phone.top().findViewById(R.id.activity_rate_rate_stars_driver).findViewById(R.id.rate_stars_star_5).performClick();
        phone.step("type activity_rate_comment_et Clean car");
        // A second tap while the rating is sent does nothing.
        phone.top().findViewById(R.id.activity_rate_rate_btn).performClick();
        // Both clicks happen before the looper settles; the count checked below shows only one
        // rating reached the back end.
        assertTrue(phone.step("tap activity_rate_rate_btn").contains("activity_rate_thanks_tv"));
        List<JSONObject> rates = BackendServer.rates();
        assertEquals(1, rates.size());
        JSONObject rate = rates.get(0);
        // ratingTwo carries the travel-time star (1) and ratingThree the driver's star (5), as
        // clicked above.
        assertEquals("14 1 3 1 5 Clean car", rate.getInt("orderId") + " " + rate.getInt("corporateId") + " " + rate.getInt("ratingOne")
                + " " + rate.getInt("ratingTwo") + " " + rate.getInt("ratingThree") + " " + rate.getString("comment"));
        phone.step("tap activity_rate_cancel_btn");
        assertEquals(MainActivity.class, phone.top().getClass());

        phone.step("push notification_type=order_rating_notification order_id=15 corporate_id=1 order_city=Warszawa order_street=Pulawska");
        // This second rating push is notification 2, since the first is still counted.
        phone.step("open 2");
        phone.step("tap activity_rate_cancel_btn");
        assertEquals(MainActivity.class, phone.top().getClass());
        // Closing without rating sends nothing, so the back end still holds only the first rating.
        assertEquals(1, BackendServer.rates().size());
    }
}
