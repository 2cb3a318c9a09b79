/*
 * Runs ServerApi calls against a local BackendServer that is started on a fixed port before each
 * test and stopped after it. setUp asks the server for a password for PHONE, then reads back the
 * password the server recorded as sent, so each test begins with working credentials. Calls go
 * through two kinds of client. One is built from these credentials and the corporate licence and
 * is made fresh by api(). The other is built from the API URL and token and registers orders and
 * cards. Card tokens come first from EspagoClient, and only their ids reach the server.
 */
package com.quanenor.lib.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quanenor.lib.api.http.response.ConfigResponse;
import com.quanenor.lib.api.http.response.CardListResponse;
import com.quanenor.lib.api.http.response.PaymentResponse;
import com.quanenor.lib.api.http.response.ChargeResponse;
import com.quanenor.lib.api.http.type.Address;
import com.quanenor.lib.api.http.type.Corporate;
import com.quanenor.lib.api.http.type.Order;
import com.quanenor.lib.api.http.type.TextKey;
import com.quanenor.lib.api.model.MultiVerificationResponse;
import com.quanenor.lib.api.model.VoucherAccount;
import com.quanenor.lib.api.model.VoucherApi;
import com.quanenor.lib.api.network.EspagoClient;
import com.quanenor.lib.api.network.request.PaymentCard;
import com.quanenor.lib.api.network.response.CardTokenResponse;
import com.quanenor.tma.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import standin.BackendServer;

/** ServerApi as the app calls it, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    /**
     * Both the login and the key the server uses to look up the password it sent and to attach
     * payments created in chargeAnswersUnpaid.
     */
    private static final String PHONE = "48600100200";
    private Credentials credentials;

    @Before
    public void setUp() throws Exception {
        BackendServer.start(BackendServer.PORT);
        credentials = new Credentials();
        credentials.login = PHONE;
        // The password only exists once this request has been answered, so the next line has to
        // follow it.
        assertTrue(new ServerApi(credentials, App.getInstance().getCorporateLicence()).getPassword("device").isSuccess());
        credentials.password = BackendServer.passwordSentTo(PHONE);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * A new ServerApi per call reads the credentials as they are at that moment, so a test that
     * edits credentials.login or password affects every later call.
     */
    private ServerApi api() {
        return new ServerApi(credentials, App.getInstance().getCorporateLicence());
    }

    private ConfigResponse login() {
        return api().login("device");
    }

    @Test
    public void loginAnswersConfigurationThatApplyAllAccepts() {
        ConfigResponse r = login();
        assertTrue(r.isSuccess());
        // applyAll runs on the answer before the getters below are checked.
        r.applyAll();
        assertEquals(3, r.getAppMode());
        assertTrue(r.getMapzenBaseUrl().endsWith("/geocoder/v1/"));
        Corporate city = (Corporate) r.corporates.get(0);
        assertEquals("Warszawa", city.city);
        assertEquals(1, city.getPaymentEspagoEnabled());
        assertFalse(r.vehicleTypes.isEmpty());
    }

    @Test
    public void wrongPasswordAndUnknownPhoneGiveLoginErrorCodes() {
        // Appending a digit keeps the phone known but makes the password wrong, which gives code
        // 2. An unknown phone gives code 102 instead.
        credentials.password = credentials.password + "0";
        assertEquals(2, login().code);
        credentials.login = "48999999999";
        assertEquals(102, login().code);
    }

    @Test
    public void transportFailureGivesNull() throws Exception {
        // With no server listening, login returns null rather than a response carrying a code.
        BackendServer.stop();
        try {
            assertNull(login());
        } finally {
            // Restarted in finally, so the server is running again for tearDown whether or not the
            // assertion fails.
            BackendServer.start(BackendServer.PORT);
        }
    }

    @Test
    public void profileHistoryVouchersAndRates() {
        assertTrue(api().updateUser("Jan", "Kowalski", "jan@example.com").isSuccess());
        assertTrue(api().registerGcm("gcm-id", false).isSuccess());
        Address a = new Address();
        a.street = "Puławska";
        a.city = "Warszawa";
        assertTrue(api().removeHistoryAddress(a).isSuccess());
        TextKey voucher = new TextKey();
        // The same call with operation 1 is answered by code for one key and as a success for the
        // other, so the outcome depends on which keys the server knows.
        voucher.key = "0000000000000000";
        assertEquals(1, api().addRemoveVoucherAccount(1, voucher).code);
        voucher.key = "6543210987654321";
        assertTrue(api().addRemoveVoucherAccount(1, voucher).isSuccess());
        assertEquals(1, api().addRate(7, 1, 5, 4, 6, "").code);
    }

    @Test
    public void voucherAccountIsUsableOnlyInItsCorporates() {
        ConfigResponse r = login();
        // The voucher number is checked against each corporate from the login answer. The first
        // account's status counts as transient, so it is kept, and the second's does not.
        MultiVerificationResponse v = new VoucherApi().verifyAccounts(r.corporates, "6543210987654321");
        assertEquals(-1, v.errorCode);
        assertTrue(VoucherApi.isTransientError(((VoucherAccount) v.accounts.get(0)).status));
        assertFalse(VoucherApi.isTransientError(((VoucherAccount) v.accounts.get(1)).status));
    }

    @Test
    public void orderRegisteredByTokenIsRemovedOnce() {
        login();
        // This client uses the API URL and token rather than the user's credentials. It registers
        // order 42 in state 1, the user's client removes it, and a second removal by token is
        // answered with code 1.
        ServerApi tokenApi = new ServerApi(App.getInstance().getApiUrl(), App.getInstance().getApiToken());
        Order order = new Order(42, 1);
        assertTrue(tokenApi.setOrderState(order, 1, new Address(), new Address(), new Date()).isSuccess());
        assertTrue(api().addRemoveOrder(new Order(42, 1), 2, null, null, null).isSuccess());
        assertEquals(1, tokenApi.setOrderState(order, 2, null, null, null).code);
    }

    @Test
    public void cardFromGatewayTokenIsListedAndRemoved() {
        login();
        PaymentCard card = new PaymentCard();
        card.number = "5555555555554444";
        card.month = "12";
        card.year = "2030";
        card.cvv = "123";
        card.firstName = "Jan";
        card.lastName = "jan@example.com";
        // The card token is made with the app-wide gateway URL, app and key. Its id is then
        // registered and listed with type "MC" and the number's last four digits, 4444.
        CardTokenResponse token = new EspagoClient(App.getInstance().getEspagoUrl(),
                App.getInstance().getEspagoApp(), App.getInstance().getEspagoKey()).createCardToken(card);
        ServerApi tokenApi = new ServerApi(App.getInstance().getApiUrl(), App.getInstance().getApiToken());
        assertTrue(tokenApi.addCard(token.cardToken.id).isSuccess());
        CardListResponse cards = tokenApi.getCards();
        assertEquals("MC", cards.items.get(0).type);
        assertEquals("4444", cards.items.get(0).lastDigits);
        assertTrue(api().removeEspagoClient(cards.items.get(0).id).isSuccess());
        assertTrue(api().getEspagoClients().items.isEmpty());
    }

    @Test
    public void chargeAnswersUnpaid() throws Exception {
        // The first corporate's own gateway settings are used below for the CVV token, while the
        // card token uses the app-wide ones.
        Corporate city = (Corporate) login().corporates.get(0);
        PaymentCard card = new PaymentCard();
        card.number = "4111111111111111";
        card.month = "1";
        card.year = "30";
        card.cvv = "123";
        card.firstName = "Jan";
        card.lastName = "";
        String cardToken = new EspagoClient(App.getInstance().getEspagoUrl(), App.getInstance().getEspagoApp(),
                App.getInstance().getEspagoKey()).createCardToken(card).cardToken.id;
        new ServerApi(App.getInstance().getApiUrl(), App.getInstance().getApiToken()).addCard(cardToken);
        // No payment is active until createPayment adds one of 25.5 for PHONE and returns its id.
        // The payment's reference then leads to the registered card ending in 1111.
        assertNull(api().getActivePayment().payment);
        long id = BackendServer.createPayment(PHONE, 25.5);
        PaymentResponse active = api().getActivePayment();
        assertEquals(id, active.payment.paymentId);
        assertEquals("1111", api().getEspagoClient(active.payment.reference).info.lastDigits);
        assertTrue(api().setPaymentState(id, 2, null).isSuccess());
        String cvvToken = new EspagoClient(city.espagoUrl, city.espagoApp, city.espagoKey).createCvvToken("123").cvvToken.token;
        // A charge with a fresh CVV token comes back unpaid: not a success, with a non-empty
        // message in its detail.
        ChargeResponse charge = api().espagoCharge(id, cvvToken);
        assertFalse(charge.isSuccess());
        assertFalse(charge.detail.success);
        assertFalse(charge.detail.message.isEmpty());
    }
}
