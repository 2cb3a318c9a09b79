/*
 * Drives orders placed through the order forms' own submit path. The test feeds addresses in as if
 * the address screens returned them, submits the form, and uses TaxiServer.command to move the
 * order through states. It then reads the current-orders list and the map watch screen back
 * through Phone.step dumps. listCancelAndRepeat covers the empty list, cancelling from the list
 * (the taxi server must record it) and repeating an order into a new form. watchOrderOnTheMap
 * follows a taxi's position on the map until the ride ends. The numbered "wait" steps give the
 * screens time to pick up each server-side change.
 */
package com.quanenor.tma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.quanenor.lib.api.http.type.Address;
import com.quanenor.tma.Phone;
import com.quanenor.tma.StandIns;
import com.quanenor.tma.warszawasimtaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;

import java.util.List;

import standin.TaxiServer;

/** Current orders and watching an order, from the order form's own submit path, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CurrentOrdersTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /**
     * Wraps the address in an Intent under the "address" extra, the form a result from the address
     * screens takes. placeOrder passes it to onActivityResult, and watchOrderOnTheMap unwraps it
     * with getParcelableExtra.
     */
    private static Intent address(String street, String number, double lat, double lon) {
        Address a = new Address();
        a.city = "Warszawa";
        a.street = street;
        a.houseNumber = number;
        a.latitude = lat;
        a.longitude = lon;
        return new Intent().putExtra("address", a);
    }

    /** The basic form with both addresses as the address screens return them, submitted; returns the order's key. */
    private static long placeOrder(Phone phone) throws Exception {
        phone.step("tap new_order_btn");
        // The form is taken from the top of the stack so its onActivityResult and orderId can be
        // used directly.
        NewOrderActivity form = (NewOrderActivity) phone.top();
        // Calling onActivityResult directly skips the address screens. Request codes 1 and 2 carry
        // the first and second address, with RESULT_OK so the form accepts them.
        form.onActivityResult(1, Activity.RESULT_OK, address("Marszałkowska", "104", 52.2319, 21.0067));
        form.onActivityResult(2, Activity.RESULT_OK, address("Puławska", "17", 52.2069, 21.0222));
        // The wait lets the form finish handling both addresses before the order button is
        // pressed.
        phone.step("wait 1");
        phone.step("tap order_btn");
        phone.step("wait 1");
        // orderId is set on the form once the order is submitted. It is the key that
        // TaxiServer.command uses to change that order's state.
        return form.orderId;
    }

    @Test
    public void listCancelAndRepeat() throws Exception {
        Phone phone = StandIns.signedIn("48500100200");
        phone.step("tap basic_btn");
        // Checked before any order exists, so the empty message comes from a truly empty list.
        assertTrue(phone.step("tap current_orders_btn").contains("No current orders"));
        phone.step("back");
        long id = placeOrder(phone);
        // Setting state 2 at the taxi server is what the list must show as "Looking for a taxi".
        // The wait of 4 gives the list time to refresh.
        TaxiServer.command("state " + id + " 2");
        phone.step("tap orders_list_btn");
        String list = phone.step("wait 4");
        assertTrue(list, list.contains("Looking for a taxi") && list.contains("Marszałkowska 104, Warszawa"));

        phone.step("tap cancel_btn");
        assertTrue(phone.step("tap YES").contains("The order was canceled."));
        // Cancelling from the list must reach the taxi server, whose order listing then shows
        // state 9.
        assertTrue(TaxiServer.command("orders").contains("state 9"));
        phone.step("back");
        // Back on the list, the order stays, now labelled as cancelled by the user.
        assertTrue(phone.step("wait 1").contains("Canceled by you"));

        // Repeating opens a new NewOrderActivity already filled with the old order's addresses, so
        // the destination text appears in its dump.
        phone.step("tap duplicate_btn");
        assertEquals(NewOrderActivity.class, phone.top().getClass());
        assertTrue(phone.step("wait 1").contains("Puławska 17, Warszawa"));
    }

    @Test
    public void watchOrderOnTheMap() throws Exception {
        Phone phone = StandIns.signedIn("48500100200");
        phone.step("tap advanced_btn");
        MainAdvancedActivity main = (MainAdvancedActivity) phone.top();
        // The map screen's fields are set directly instead of going through search or GPS.
        // openNewOrder then opens NewOrderAdvancedActivity with both addresses.
        main.fromAddress = address("Marszałkowska", "104", 52.2319, 21.0067).getParcelableExtra("address");
        main.toAddress = address("Puławska", "17", 52.2069, 21.0222).getParcelableExtra("address");
        main.openNewOrder();
        phone.step("wait 1");
        phone.step("tap order_btn");
        phone.step("wait 1");
        long id = ((NewOrderAdvancedActivity) phone.top()).orderId;
        // State 4 plus a taxi command carrying coordinates, driver name, plate and make gives the
        // watch screen a taxi to draw. The underscore in the name is shown as a space on screen.
        TaxiServer.command("state " + id + " 4");
        TaxiServer.command("taxi " + id + " 52.2215 21.0185 Jan_Kowalski WA_12345 Skoda");
        phone.step("tap orders_list_btn");
        phone.step("wait 4");
        phone.step("tap map_btn");
        WatchOrderActivity watch = (WatchOrderActivity) phone.top();
        String screen = phone.step("wait 2");
        assertTrue(screen, screen.contains("Arrival in: ") && screen.contains("DRIVER 100") && screen.contains("Jan Kowalski"));
        // The overlays list is kept and read again after later waits, so the assertions below see
        // the same list as it changes.
        List<Overlay> overlays = ((MapView) watch.findViewById(R.id.osm_map_view)).getOverlays();
        // the route, then the pickup and destination markers, then the taxi
        assertEquals(4, overlays.size());
        // Overlay 1 is the pickup marker, so its latitude equals the first address's latitude.
        assertEquals(52.2319, ((Marker) overlays.get(1)).getPosition().getLatitude(), 1e-6);

        // A taxi command with coordinates only moves the taxi. After the wait of 6, the taxi
        // marker at index 3 sits at the new latitude. The route's first point is also the new
        // position and its last point is still the pickup, so the route runs from the taxi to the
        // pickup.
        TaxiServer.command("taxi " + id + " 52.2300 21.0100");
        phone.step("wait 6");
        assertEquals(52.2300, ((Marker) overlays.get(3)).getPosition().getLatitude(), 1e-6);
        List<GeoPoint> route = ((Polyline) overlays.get(0)).getPoints();
        assertEquals(52.2300, route.get(0).getLatitude(), 1e-6);
        assertEquals(52.2319, route.get(route.size() - 1).getLatitude(), 1e-6);

        // State 6 ends the ride. The screen shows the closing message, and its OK finishes the
        // watch activity.
        TaxiServer.command("state " + id + " 6");
        screen = phone.step("wait 6");
        assertTrue(screen, screen.contains("The ride is completed. Thank you."));
        phone.step("tap OK");
        assertTrue(watch.isFinishing());
    }
}
