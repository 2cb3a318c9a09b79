/*
 * Tests the application object under Robolectric without starting any screen. Stored credentials
 * survive a fresh onCreate until logout, and logout also asks for the login screen. Once logged in
 * with a config of two corporates, the current corporate follows the one nearest a given point. A
 * pending order survives resetLocalData and is found again by an equal order built anew. An
 * order's taxi-server address comes from its corporate's host and port.
 */
package com.quanenor.tma.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quanenor.lib.api.http.Credentials;
import com.quanenor.lib.api.http.response.ConfigResponse;
import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.http.type.Corporate;
import com.quanenor.lib.api.taxiserver.connection.ServerAddress;
import com.quanenor.lib.api.taxiserver.type.TaxiOrder;
import com.quanenor.tma.ui.activity.LoginActivity;
import com.quanenor.tma.util.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /**
     * Each corporate points at a loopback taxi server on its own port, so a test can tell them
     * apart by port; the coordinates decide which one is nearest.
     */
    private static Corporate corporate(int id, double latitude, double longitude, int port) {
        Corporate c = new Corporate();
        c.id = id;
        c.latitude = latitude;
        c.longitude = longitude;
        c.taxiHost = "127.0.0.1";
        c.taxiPort = port;
        return c;
    }

    /**
     * Before any location is given, the first corporate added (id 1) is the current one, as
     * nearestCorporateBecomesCurrent checks.
     */
    private App loggedIn() {
        ConfigResponse config = new ConfigResponse();
        config.code = -1;
        config.serverTime = System.currentTimeMillis();
        config.corporates.add(corporate(1, 52.2297, 21.0122, 8481));
        config.corporates.add(corporate(2, 50.0647, 19.9450, 8482));
        config.applyAll();
        App app = app();
        app.login(config);
        return app;
    }

    @Test
    public void savedCredentialsSurviveRestartUntilLogout() {
        Credentials credentials = new Credentials();
        credentials.login = "48600100200";
        credentials.password = "1234";
        app().saveCredentials(credentials);

        app().onCreate(); // a new process reads the stored credentials again
        assertTrue(app().getCredentials().isSaved());
        // The value saved in the login field is read back through phone.
        assertEquals("48600100200", app().getCredentials().phone);
        assertEquals("1234", app().getCredentials().password);

        app().logout();
        app().onCreate();
        assertFalse(app().getCredentials().isSaved());
        assertEquals("", app().getCredentials().login);
        // Robolectric records the started activity instead of launching it, so the intent is read
        // back here.
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nearestCorporateBecomesCurrent() {
        App app = loggedIn();
        assertEquals(1, app.getCurrentCorporateId());
        // This point lies about 0.01 degrees from corporate 2 and about 2.2 degrees of latitude
        // from corporate 1, so corporate 2 wins and its port 8482 becomes current.
        app.setNearestCorporate(new LatLng(50.06, 19.93)); // in Krakow
        assertEquals(2, app.getCurrentCorporateId());
        assertEquals(8482, app.getCurrentCorporateAddress().port);
    }

    @Test
    public void orderIsFoundByOrderBuiltAnew() {
        App app = app();
        TaxiOrder request = new TaxiOrder();
        app.getPendingOrders().put(new Order(5, 1), request);
        app.resetLocalData();
        // The key here is a new Order(5, 1), not the object put above, so the lookup succeeds only
        // because orders compare by value.
        assertSame(request, app.getTaxiOrders().get(new Order(5, 1)));
        assertEquals(1, app.countInProgressOrders());
        app.getTaxiOrders().remove(new Order(5, 1));
        assertTrue(app.getTaxiOrders().isEmpty());
    }

    @Test
    public void orderCorporateAddressIsTheTaxiServerOfItsCorporate() {
        // The order's second argument is its corporate id, 2, so the address is that corporate's
        // loopback host with port 8482.
        ServerAddress address = loggedIn().getCorporateAddress(new Order(5, 2).corporateId);
        assertEquals("127.0.0.1", address.host);
        assertEquals(8482, address.port);
    }
}
