/*
 * Checks three things the basic order form depends on. The first is AppUtils.validateOrder against
 * a single corporate set up through App.login. The second is the minutes text from
 * DateHelper.formatMinutesLeft, and the third is how AddOrderDialog changes its title, buttons,
 * progress bar and countdowns with each OrderStatus. Orders come from the order helper, which
 * fixes the address texts and varies only the coordinates. The dialog test advances the main
 * looper's clock with ShadowLooper, so countdowns run without real waiting.
 */
package com.quanenor.tma.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quanenor.lib.api.http.response.ConfigResponse;
import com.quanenor.lib.api.http.type.Corporate;
import com.quanenor.lib.api.taxiserver.type.OrderStatus;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.dialog.AddOrderDialog;
import com.quanenor.tma.warszawasimtaxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/** The rules the basic order form rests on: validation, the estimate text, the progress dialog's states. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /**
     * toLat 0 means no destination: the street and city are left empty and the coordinates are
     * zero.
     */
    private static TaxiOrder order(double fromLat, double fromLon, double toLat, double toLon) {
        TaxiOrder o = new TaxiOrder();
        o.pickupStreet = "Warszawa"; // the builders map city to pickupStreet
        o.pickupCity = "Marszałkowska";
        o.pickupLatitude = fromLat;
        o.pickupLongitude = fromLon;
        o.destinationStreet = toLat != 0 ? "Warszawa" : "";
        o.destinationCity = toLat != 0 ? "Krakowskie Przedmieście" : "";
        o.destinationLatitude = toLat;
        o.destinationLongitude = toLon;
        return o;
    }

    @Test
    public void validateOrderGivesTheFirstBrokenRule() {
        ConfigResponse config = new ConfigResponse();
        // -1 is the success code, the value BackendServer's answers use as OK; the single
        // corporate is centred at these coordinates.
        config.code = -1;
        Corporate warszawa = new Corporate(); // defaults: 50 km from the centre, 100 m..50 km long
        warszawa.latitude = 52.2297;
        warszawa.longitude = 21.0122;
        config.corporates.add(warszawa);
        App.getInstance().login(config);

        // A null order gives 0, the same answer as a valid one.
        assertEquals(0, AppUtils.validateOrder(null));
        // A pickup at 0,0 fails first, even though the destination is valid.
        assertEquals(R.string.start_address_is_incorrect, AppUtils.validateOrder(order(0, 0, 52.2403, 21.0153)));
        // The pickup is about 250 km from the corporate's centre, beyond the 50 km limit, and
        // there is no destination.
        assertEquals(R.string.max_dist_from_city_center_to_order_exc, AppUtils.validateOrder(order(50.0647, 19.945, 0, 0)));
        assertEquals(0, AppUtils.validateOrder(order(52.2319, 21.0067, 0, 0))); // no destination
        // The points are 0.0001° apart in each direction, about 11 m north and 7 m east at this
        // latitude, so roughly 13 m in all, under the 100 m minimum.
        assertEquals(R.string.min_order_len_exc, AppUtils.validateOrder(order(52.2319, 21.0067, 52.2320, 21.0068)));
        // 0.668° of latitude further north is about 74 km, over the 50 km maximum length.
        assertEquals(R.string.max_order_len_exc, AppUtils.validateOrder(order(52.2319, 21.0067, 52.9, 21.0067)));
        // The points are about 0.93 km apart north–south and 0.59 km east–west, so roughly 1.1 km,
        // inside both limits, which gives 0.
        assertEquals(0, AppUtils.validateOrder(order(52.2319, 21.0067, 52.2403, 21.0153)));
    }

    @Test
    public void arrivalTextCountsWholeMinutes() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        long now = DateHelper.serverNow().getTime();
        // 50 s left is under a minute; 100 s is 1 min 40 s and counts as 1; 7 min 30 s counts as
        // 7, so a part minute is dropped.
        assertEquals("less than a minute", DateHelper.formatMinutesLeft(a, new Date(now + 50000)));
        assertEquals("1 minute", DateHelper.formatMinutesLeft(a, new Date(now + 100000)));
        assertEquals("7 minutes", DateHelper.formatMinutesLeft(a, new Date(now + 7 * 60000 + 30000)));
    }

    @Test
    public void progressDialogFollowsTheOrderStates() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AddOrderDialog dialog = new AddOrderDialog(a);
        // An array, so the lambda can count its calls.
        final int[] completed = {0};
        dialog.setListener(() -> completed[0]++);
        dialog.show();
        TextView title = dialog.findViewById(R.id.title_tv);
        View ok = dialog.findViewById(R.id.ok_btn);
        View orders = dialog.findViewById(R.id.orders_list_btn);
        View progress = dialog.findViewById(R.id.progress_bar);

        // waiting for approval: 35 s countdown that ends with nothing
        dialog.setOrderState(new OrderStatus(3));
        assertEquals(a.getString(R.string.add_order_dialog_title_order_in_pengind_state), title.getText().toString());
        // 36 s runs past the 35 s countdown of state 3, which must end without calling the
        // listener.
        ShadowLooper.idleMainLooper(36, TimeUnit.SECONDS);
        assertEquals(0, completed[0]);
        // looking for a taxi: its 60 s countdown ends the order
        dialog.setOrderState(new OrderStatus(2));
        assertEquals(a.getString(R.string.add_order_dialog_title_order_in_onstock_state), title.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The 60 s of state 2 count from this setOrderState, not from the earlier state: after 59
        // s nothing has happened, and after 61 s the listener has run once.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(0, completed[0]);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, completed[0]);

        // Each row holds the state, the expected title and the expected OK visibility; the orders
        // list button must show exactly when OK is gone.
        int[][] states = {
                {4, R.string.add_order_dialog_title_order_in_ongoing_state, View.GONE},
                {12, R.string.add_order_dialog_title_order_in_ongoing_state, View.GONE},
                {1, R.string.add_order_dialog_title_order_term_state, View.GONE},
                {11, R.string.add_order_dialog_title_order_in_pengind_state, View.GONE},
                {13, R.string.add_order_dialog_title_order_to_long_on_stock, View.VISIBLE},
                {7, R.string.add_order_dialog_title_order_canceled, View.VISIBLE},
                {8, R.string.add_order_dialog_title_order_canceled, View.VISIBLE},
                {6, R.string.add_order_dialog_title_order_closed_ok_state, View.VISIBLE},
                {9, R.string.add_order_dialog_title_order_closed_by_resignation_state, View.VISIBLE},
                {10, R.string.add_order_dialog_title_order_on_delete, View.VISIBLE},
        };
        // The states run in this order on one dialog, so each title and visibility must be set
        // again rather than carried over from the state before.
        for (int[] s : states) {
            dialog.setOrderState(new OrderStatus(s[0]));
            assertEquals("state " + s[0], a.getString(s[1]), title.getText().toString());
            // the end states leave only OK; the others the orders list
            assertEquals("state " + s[0], s[2], ok.getVisibility());
            assertEquals("state " + s[0], s[2] == View.VISIBLE ? View.GONE : View.VISIBLE, orders.getVisibility());
        }
    }
}
