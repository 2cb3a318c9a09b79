/*
 * addListAndDeleteACard goes through the card screens from the profile. It saves an e-mail, sees
 * the empty list, and gets the form's two refusals (no card number, terms not accepted). It then
 * adds a card whose row shows only the last four digits and deletes it with a long press, finally
 * checking that the back end's card list is empty. aRowReusedForACardOfUnknownTypeShowsNoBrand
 * calls PaymentCardAdapter.getView directly: a row first filled for a known card type and then
 * reused for an unknown type must show no brand icon.
 */
package com.quanenor.tma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.quanenor.lib.api.http.ServerApi;
import com.quanenor.lib.api.http.type.CardInfo;
import com.quanenor.tma.Phone;
import com.quanenor.tma.StandIns;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.adapter.PaymentCardAdapter;
import com.quanenor.tma.warszawasimtaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Payment cards from the profile: the form's messages, a card added through the gateway, listed, deleted. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCardsTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void addListAndDeleteACard() throws Exception {
        Phone phone = StandIns.signedIn("48500100201");
        phone.step("tap basic_btn");
        phone.step("tap my_profile_btn");
        // The profile e-mail is saved first, and the wait lets the save complete before the card
        // screens are opened.
        phone.step("type email_address_et jan@example.com");
        phone.step("tap user_name_save_btn");
        phone.step("wait 1");
        assertOn(phone.step("tap payment_cards_btn"), "No payment cards");
        phone.step("tap add_payment_card_btn");
        // Saving the empty form is refused on the card number first.
        assertOn(phone.step("tap save_card_btn"), "Incorrect card number.");
        phone.step("tap OK");
        phone.step("type card_number_et 4242424242424242");
        phone.step("type card_month_et 12");
        phone.step("type card_year_et 2030");
        phone.step("type card_cvv_et 123");
        // After this tap the terms count as not accepted, so saving is refused. The tap after the
        // refusal accepts them.
        phone.step("tap accept_pi");
        assertOn(phone.step("tap save_card_btn"), "Please accept the terms of card payment.");
        phone.step("tap OK");
        phone.step("tap accept_pi");
        phone.step("tap save_card_btn");
        // Only after the wait does the success message appear; it is matched word for word as
        // shown.
        assertOn(phone.step("wait 2"), "Karta została dodana.");
        String list = phone.step("tap OK");
        assertEquals(PaymentCardsActivity.class, phone.top().getClass());
        // The row masks the card number, showing only the last four digits, 4242.
        assertTrue(list.contains("Card: **** **** **** 4242"));
        assertOn(phone.step("hold Card: **** **** **** 4242"), "Delete this payment card?");
        phone.step("tap YES");
        assertOn(phone.step("wait 1"), "No payment cards");
        assertTrue(new ServerApi(App.getInstance().getCredentials(), App.getInstance().getCorporateLicence())
                .getCards().items.isEmpty());
    }

    @Test
    public void aRowReusedForACardOfUnknownTypeShowsNoBrand() throws Exception {
        PaymentCardAdapter adapter = new PaymentCardAdapter(App.getInstance(), new ArrayList<>());
        for (String type : new String[] {"MC", "JCB"}) {
            CardInfo card = new CardInfo();
            card.type = type;
            card.number = "**** **** **** 4444";
            adapter.add(card);
        }
        ListView list = new ListView(App.getInstance());
        // The row built for position 0 (type "MC") is passed back as the convertView for position
        // 1 (type "JCB"). The adapter must clear the icon it set for the first card instead of
        // leaving it in place.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertNull(((ImageView) row.findViewById(R.id.card_icon_iv)).getDrawable());
    }

    /**
     * The whole screen dump is the failure message, so a failing check shows what was on screen.
     */
    private static void assertOn(String screen, String text) {
        assertTrue(screen, screen.contains(text));
    }
}
