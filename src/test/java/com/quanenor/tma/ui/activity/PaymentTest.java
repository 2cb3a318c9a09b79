/*
 * Covers paying for a trip. BackendServer.createPayment makes a pending payment for PHONE, and a
 * wait of 6 lets the map screen's PaymentService poller find it and bring up PaymentActivity. The
 * tests cover four cases: a charge that comes back unpaid while the payment stays active; a cancel
 * that removes the active payment, followed by a payment marked paid that succeeds; the form
 * without a registered card, and a leave refused once the session ends; and the registered card in
 * the order form's payment method dialog. signedInWithCard registers a card directly through the
 * gateway client and ServerApi instead of the card form.
 */
package com.quanenor.tma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.type.Payment;
import com.quanenor.lib.api.network.EspagoClient;
import com.quanenor.lib.api.network.request.PaymentCard;
import com.quanenor.tma.Phone;
import com.quanenor.tma.StandIns;
import com.quanenor.tma.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/** Paying for a trip: a pending payment from the back end's console, the card, the CVV, the billing answer. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * The number used to sign in. The BackendServer calls use it too, to create payments and end
     * the session for this user.
     */
    private static final String PHONE = "48500100202";

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /** Signs in and registers a card as the card form does: a gateway token, then the back end. */
    private static Phone signedInWithCard(String mode) throws Exception {
        Phone phone = StandIns.signedIn(PHONE);
        // mode is the home screen button to tap, "advanced_btn" or "basic_btn". The payment poller
        // only runs from the map screen.
        phone.step("tap " + mode);
        PaymentCard card = new PaymentCard();
        // The number ends in 4444, which the payment screen and the order form's dialog later show
        // masked.
        card.number = "5555555555554444";
        card.month = "12";
        card.year = "2030";
        card.cvv = "123";
        card.firstName = "";
        card.lastName = "";
        App app = App.getInstance();
        // The gateway turns the card details into a token, and only that token's id is sent to the
        // back end.
        String token = new EspagoClient(app.getEspagoUrl(), app.getEspagoApp(), app.getEspagoKey())
                .createCardToken(card).cardToken.id;
        // This ServerApi is built from the app's API URL and token, not from the credentials the
        // other calls use.
        assertTrue(new ServerApi(app.getApiUrl(), app.getApiToken()).addCard(token).isSuccess());
        return phone;
    }

    @Test
    public void pendingPaymentIsFoundAndTheChargeAnswersUnpaid() throws Exception {
        // The map screen binds PaymentService, whose poller finds the payment.
        Phone phone = signedInWithCard("advanced_btn");
        // The returned payment id is compared at the end with the one the back end still reports
        // as active.
        long id = BackendServer.createPayment(PHONE, 23.5);
        String screen = phone.step("wait 6");
        assertEquals(PaymentActivity.class, phone.top().getClass());
        assertTrue(screen.contains("Continue"));
        phone.step("tap Continue");
        assertOn(phone.step("wait 1"), "Card: **** **** **** 4444");
        phone.step("type payment_cvv_et 123");
        assertOn(phone.step("tap Pay"), "Are you sure you want to pay?");
        phone.step("tap YES");
        // The charge answers unpaid. The screen stays open and the back end still reports the same
        // payment as active.
        assertOn(phone.step("wait 2"), "Płatność nie została zrealizowana.");
        assertEquals(PaymentActivity.class, phone.top().getClass());
        assertEquals(id, new ServerApi(App.getInstance().getCredentials(), App.getInstance().getCorporateLicence())
                .getActivePayment().payment.paymentId);
    }

    @Test
    public void cancelReachesTheBackEndAndAPaymentSetPaidByTheTestSucceeds() throws Exception {
        Phone phone = signedInWithCard("advanced_btn");
        ServerApi api = new ServerApi(App.getInstance().getCredentials(), App.getInstance().getCorporateLicence());
        BackendServer.createPayment(PHONE, 15);
        phone.step("wait 6");
        assertOn(phone.step("tap Cancel"), "Are you sure you want to cancel the payment?");
        phone.step("tap YES");
        assertOn(phone.step("wait 1"), "The payment was canceled.");
        // After the cancel, the back end reports no active payment.
        assertNull(api.getActivePayment().payment);
        phone.step("tap OK");

        BackendServer.createPayment(PHONE, 40);
        Payment payment = api.getActivePayment().payment;
        // The payment is marked paid at the back end before the app charges it, so the charge
        // below succeeds.
        BackendServer.setPaid(payment.paymentId);
        // The poller stops once it has found a payment, so the screen is opened as PaymentService does.
        App.getInstance().startActivity(new Intent(App.getInstance(), PaymentActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("payment", payment));
        // The wait lets the activity started above reach the top of the stack before Continue is
        // tapped.
        phone.step("wait 1");
        phone.step("tap Continue");
        phone.step("wait 1");
        phone.step("type payment_cvv_et 123");
        phone.step("tap Pay");
        phone.step("tap YES");
        assertOn(phone.step("wait 2"), "The payment was successful.");
    }

    @Test
    public void withoutACardNothingCanBeAcceptedAndARefusedLeaveIsShown() throws Exception {
        Phone phone = StandIns.signedIn(PHONE);
        phone.step("tap advanced_btn");
        BackendServer.createPayment(PHONE, 15);
        phone.step("wait 6");
        String form = phone.step("tap Continue");
        // With no card registered, the form shows a message, and the accept block is absent from
        // the dump.
        assertOn(form, "No payment card is registered.");
        assertTrue(form, !form.contains("payment_accept_block"));
        // The back end no longer knows the session, so it refuses the cancel that leaving sends.
        BackendServer.endSession(PHONE);
        // Back asks for confirmation before leaving. YES sends the cancel, which the back end
        // refuses, so PaymentActivity stays on top with the session message.
        assertOn(phone.step("back"), "Do you want to leave the payment?");
        assertOn(phone.step("tap YES"), "Your session has expired. Please log in again.");
        assertEquals(PaymentActivity.class, phone.top().getClass());
    }

    @Test
    public void orderFormPaymentMethodDialogListsTheCards() throws Exception {
        Phone phone = signedInWithCard("basic_btn");
        phone.step("tap new_order_btn");
        // The wait lets the order form load the registered card as its payment method.
        assertOn(phone.step("wait 1"), "Card: **** **** **** 4444");
        String dialog = phone.step("tap payment_method_btn");
        assertTrue(dialog.contains("PaymentMethodDialog") && dialog.contains("Card: **** **** **** 4444"));
        phone.step("tap Card: **** **** **** 4444");
        // Choosing a card in the dialog closes it, leaving no dialog on screen.
        assertNull(phone.dialog());
    }

    /**
     * The whole screen dump is the failure message, so a failing check shows what was on screen.
     */
    private static void assertOn(String screen, String text) {
        assertTrue(screen, screen.contains(text));
    }
}
