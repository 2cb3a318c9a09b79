/*
 * Follows an order placed from the advanced map screen. A "gps" step must fill the pickup field
 * with an address and show two taxis near that position. The destination comes from a typed
 * search, whose suggestion list collapses to height 0 when the text is cleared and comes back when
 * it is typed again. Submitting creates an order at the taxi server, and setting it to state 2
 * updates the form's progress text. The final login checks that the order's destination also
 * entered the back end's address history.
 */
package com.quanenor.tma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.tma.Phone;
import com.quanenor.tma.StandIns;
import com.quanenor.tma.application.App;
import com.quanenor.tma.warszawasimtaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.TaxiServer;

/** Ordering from the map screen (advanced mode), against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MapOrderTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void mapFindsAddressAndTaxisThenOrders() throws Exception {
        Phone phone = StandIns.signedIn("48500100200");
        phone.step("tap advanced_btn");
        phone.step("gps 52.2297 21.0122");
        assertTrue(phone.step("wait 3").contains("address_from_tv TextView \"Marszałkowska 104, Warszawa\""));
        // taxiOverlays holds the taxi markers drawn on the map; two are expected for this
        // position.
        assertEquals(2, ((MainAdvancedActivity) phone.top()).taxiOverlays.size());

        // Leaving to the home screen and opening current orders checks that this path works from
        // advanced mode before returning with "back".
        phone.step("tap back_btn");
        phone.step("tap current_orders_btn");
        assertEquals(CurrentOrdersActivity.class, phone.top().getClass());
        phone.step("back");

        phone.step("tap address_to_tv");
        phone.step("type search_act_search_et Puławska");
        assertTrue(phone.step("wait 2").contains("search_list_item_text TextView \"Puławska 17\""));
        // Cleared, the suggestion list collapses; typed again, it is back.
        phone.step("type search_act_search_et");
        phone.step("wait 2");
        // The collapsed list is recognised by its layout height of 0. The next typing must restore
        // it, so the suggestion can be tapped.
        assertEquals(0, phone.top().findViewById(R.id.search_autocomplete_list).getLayoutParams().height);
        phone.step("type search_act_search_et Puławska");
        phone.step("wait 2");
        assertTrue(phone.step("tap Puławska 17").contains("address_to_tv TextView \"Puławska 17, Warszawa\""));

        phone.step("tap order_btn");
        assertEquals(NewOrderAdvancedActivity.class, phone.top().getClass());
        // The first order_btn opens the advanced form and the second submits it, after which the
        // form shows the approval wait.
        assertTrue(phone.step("tap order_btn").contains("Waiting for approval…"));
        String order = TaxiServer.command("orders");
        assertTrue(order, order.contains(" to 52.2069,21.0222"));
        // A line of the taxi server's order listing starts with the order's id, so split(" ")[0]
        // takes the id needed to change the state.
        TaxiServer.command("state " + order.split(" ")[0] + " 2");
        assertTrue(phone.step("wait 4").contains("Looking for a taxi…"));
        // Registered with the back end too: its address history, which login brings back, has the destination.
        new ServerApi(App.getInstance().getCredentials(), App.getInstance().getCorporateLicence())
                .login(App.getInstance().getDeviceUuid());
        assertTrue(App.getInstance().getFavoriteAddresses().toString().contains("Puławska 17, Warszawa"));
    }
}
