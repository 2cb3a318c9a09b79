/*
 * Walks one order through the basic form. An empty form is refused. The pickup is taken from the
 * map at its starting centre and the destination from a typed search. The date, preference,
 * comment and payment dialogs each change the form. The submitted order must appear at the taxi
 * server and as one pending order at the back end. After state 2 and a wait that outlasts the
 * countdown, the order is cancelled at both, and the dialog's OK returns to the form.
 */
package com.quanenor.tma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanenor.tma.Phone;
import com.quanenor.tma.StandIns;
import com.quanenor.tma.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.TaxiServer;

/** Order from the basic form, against the stand-ins, up to the order's end in the progress dialog. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void orderFromTheBasicForm() throws Exception {
        Phone phone = StandIns.signedIn("48500100200");
        phone.step("tap basic_btn");
        phone.step("tap new_order_btn");
        // Submitting without a pickup is refused with an error. "back" closes the message before
        // the addresses are set.
        assertTrue(phone.step("tap order_btn").contains("The pickup address is incorrect."));
        phone.step("back");
        // pickup on the map (centred on the city), destination from the search
        phone.step("tap address_from_tv");
        phone.step("tap map_btn");
        phone.step("wait 1");
        // OK accepts the map's starting centre as the pickup without moving the map.
        phone.step("tap ok_btn");
        phone.step("tap address_to_tv");
        phone.step("tap manually_btn");
        phone.step("type search_act_search_et Krak");
        // Typing "Krak" and then tapping the autocomplete view fills the destination and returns
        // to the form with both addresses.
        String form = phone.step("tap autocomplete_address_view");
        assertTrue(form, form.contains("address_from_tv TextView \"Marszałkowska 104, Warszawa\""));
        assertTrue(form.contains("address_to_tv TextView \"Krakowskie Przedmieście 5, Warszawa\""));
        // Once both addresses are set, the form shows an arrival estimate and a price.
        assertTrue(form.contains("\"Arrival in: less than a minute\"") && form.contains("\"11.31 zł\""));
        phone.step("tap pickup_date_btn");
        phone.step("tap future_tv");
        // A future pickup must be at least 15 minutes from now, so confirming the future choice
        // without changing the time is refused.
        assertTrue(phone.step("tap right_bottom_btn").contains("at least 15 minutes from now"));
        phone.step("back");
        phone.step("tap left_bottom_btn");
        phone.step("tap preferences_btn");
        phone.step("tap Kombi");
        phone.step("tap right_bottom_btn");
        phone.step("tap comment_btn");
        phone.step("type comment_et Gate 2");
        phone.step("tap right_bottom_btn");
        phone.step("tap payment_method_btn");
        phone.step("tap cash_tv");
        form = phone.step("tap right_bottom_btn");
        // Each dialog's right_bottom_btn confirms it and returns to the form, which then shows the
        // chosen preference, comment and payment method.
        assertTrue(form.contains("\"Kombi\"") && form.contains("\"Gate 2\"") && form.contains("\"Cash\""));

        assertTrue(phone.step("tap order_btn").contains("Waiting for approval…"));
        long id = ((NewOrderActivity) phone.top()).orderId;
        // The taxi server's listing starts with the order id, then corporate 1, state 3 and the
        // pickup and destination coordinates, so the submitted order begins in state 3.
        assertTrue(TaxiServer.command("orders").startsWith(id + " corporate 1 state 3 from 52.2319,21.0067 to 52.2403,21.0153"));
        assertEquals(1, App.getInstance().getPendingOrders().size()); // registered with the back end
        TaxiServer.command("state " + id + " 2");
        // State 2 set at the taxi server moves the progress dialog to "Looking for a taxi…" within
        // the wait of 4.
        assertTrue(phone.step("wait 4").contains("Looking for a taxi…"));
        // no taxi within the countdown: the order is cancelled at the taxi server and the back end
        assertTrue(phone.step("wait 58").contains("No taxi found yet."));
        // The countdown's cancellation leaves the order in state 13 at the taxi server.
        assertTrue(TaxiServer.command("orders").contains(" state 13 "));
        // The pending list at the back end is empty again, showing the cancellation was sent there
        // too.
        assertTrue(App.getInstance().getPendingOrders().isEmpty());
        // Each dump starts with "== " and the top activity's name, so OK has returned to
        // NewOrderActivity.
        assertTrue(phone.step("tap ok_btn").startsWith("== NewOrderActivity\n"));
    }
}
