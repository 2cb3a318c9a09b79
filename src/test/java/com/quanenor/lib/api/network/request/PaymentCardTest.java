/*
 * Checks PaymentCard.validate. It returns the string resource of the first failing check, in the
 * order number, expiry, CVV, then policy, and returns 0 when every check passes.
 */
package com.quanenor.lib.api.network.request;

import static org.junit.Assert.assertEquals;

import com.quanenor.tma.warszawasimtaxi.R;

import org.junit.Test;

/** The card form's checks, in the order the form reports them. */
public class PaymentCardTest {
    private static PaymentCard card(String number, String month, String year, String cvv, boolean policy) {
        PaymentCard c = new PaymentCard();
        c.number = number;
        c.month = month;
        c.year = year;
        c.cvv = cvv;
        c.policyAccepted = policy;
        return c;
    }

    @Test
    public void eachFieldAndThePolicyAreChecked() {
        assertEquals(R.string.card_number_incorrect, card("", "12", "2030", "123", true).validate());
        assertEquals(R.string.card_number_incorrect, card("4242 4242", "12", "2030", "123", true).validate());
        // Month 13 is out of range and fails expiry even though the number is valid.
        assertEquals(R.string.card_expiry_incorrect, card("4242424242424242", "13", "2030", "123", true).validate());
        // An empty year fails expiry even with a valid month.
        assertEquals(R.string.card_expiry_incorrect, card("4242424242424242", "12", "", "123", true).validate());
        // Year "30" passes here, so the expiry accepts two digits and only the two-digit CVV
        // fails.
        assertEquals(R.string.card_cvv_incorrect, card("4242424242424242", "12", "30", "12", true).validate());
        // Month "1" without a leading zero and year "30" are accepted, so the only failure left is
        // the unaccepted policy.
        assertEquals(R.string.card_policy_not_accepted, card("4242424242424242", "1", "30", "123", false).validate());
        assertEquals(0, card("4242424242424242", "01", "2030", "123", true).validate());
    }
}
