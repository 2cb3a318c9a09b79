/*
 * Checks the address history from end to end. A freshly signed-in user has no favourite addresses.
 * After an order is registered through ServerApi.setOrderState and ServerApi.login is called, the
 * address screen lists both the order's pickup and its destination. A long press with confirmation
 * then deletes the destination. A second login at the end reads the history back from the back
 * end, so the last assertions show the deletion reached it and did not only change the on-screen
 * list. StandIns.start() and StandIns.stop() wrap the test.
 */
package com.quanenor.tma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.type.Address;
import com.quanenor.lib.api.http.type.Order;
import com.quanenor.tma.Phone;
import com.quanenor.tma.StandIns;
import com.quanenor.tma.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The address history: kept by the back end from the orders, back at login, removed by a long press. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /**
     * Builds an address in one fixed city, varying only street, number and coordinates. Its
     * toString, seen in the final assertion, formats as street and number, a comma, then the city;
     * the list rows and the hold step match on that same text.
     */
    private static Address address(String street, String number, double lat, double lon) {
        Address a = new Address();
        a.city = "Warszawa";
        a.street = street;
        a.houseNumber = number;
        a.latitude = lat;
        a.longitude = lon;
        return a;
    }

    @Test
    public void historyComesBackAtLoginAndLongPressRemovesIt() throws Exception {
        Phone phone = StandIns.signedIn("48500100300");
        phone.step("tap basic_btn");
        // Checked before the order is registered, so every entry seen later comes from the
        // registration and login below.
        assertTrue(App.getInstance().getFavoriteAddresses().isEmpty());
        // The order registration that AddOrderHttpRunnable makes, then the login call of LoginTask.
        ServerApi api = new ServerApi(App.getInstance().getCredentials(), App.getInstance().getCorporateLicence());
        api.setOrderState(new Order(7, 1), 1, address("Marszałkowska", "104", 52.2319, 21.0067),
                address("Puławska", "17", 52.2069, 21.0222), new Date());
        // The favourites are asserted only after a login, so this call is what makes the history
        // available before the address screen is opened.
        api.login(App.getInstance().getDeviceUuid());

        phone.step("tap new_order_btn");
        // The screen dump returned by this step is the history list shown on
        // SelectAddressActivity.
        String history = phone.step("tap address_from_tv");
        assertEquals(SelectAddressActivity.class, phone.top().getClass());
        assertTrue(history.contains("Marszałkowska 104, Warszawa") && history.contains("Puławska 17, Warszawa"));
        // "hold" long-presses the row whose text matches. A confirmation dialog must come first;
        // nothing is removed yet.
        assertTrue(phone.step("hold Puławska 17, Warszawa").contains("Delete this address from the history?"));
        String after = phone.step("tap YES");
        assertTrue(after.contains("The address was removed from the history."));
        assertFalse(after.contains("Puławska 17, Warszawa"));
        // After the deletion the same screen stays on top, and its list no longer holds the
        // removed row.
        assertEquals(SelectAddressActivity.class, phone.top().getClass());

        // A second login refetches the history. Exactly one remaining entry, the pickup, shows the
        // removal was stored by the back end.
        api.login(App.getInstance().getDeviceUuid());
        assertEquals(1, App.getInstance().getFavoriteAddresses().size());
        assertEquals("Marszałkowska 104, Warszawa", App.getInstance().getFavoriteAddresses().get(0).toString());
    }
}
