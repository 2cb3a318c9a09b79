/*
 * Checks the profile form from the home screen. The signed-in number is shown with a leading plus.
 * An e-mail address without a domain suffix is refused with a dialog, a valid one saves with a
 * "Saved." toast, and reopening the profile shows all three typed fields.
 */
package com.quanenor.tma.ui.activity;

import static org.junit.Assert.assertTrue;

import com.quanenor.tma.Phone;
import com.quanenor.tma.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My profile from the home screen, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void badEmailIsRefusedThenTheProfileIsSavedAndShown() throws Exception {
        Phone phone = StandIns.signedIn("48500100200");
        phone.step("tap basic_btn");
        // The profile opens showing the number used at sign-in, prefixed with a plus.
        assertTrue(phone.step("tap my_profile_btn").contains("phone_number_tv TextView \"+48500100200\""));
        phone.step("type first_name_et Jan");
        phone.step("type last_name_et Kowalski");
        phone.step("type email_address_et jan@example");
        assertTrue(phone.step("tap user_name_save_btn").contains("The e-mail address is incorrect."));
        // The error dialog has to be dismissed before the field can be typed into again.
        phone.step("tap OK");
        phone.step("type email_address_et jan@example.com");
        assertTrue(phone.step("tap user_name_save_btn").contains("[toast] Saved."));
        phone.step("back");
        String shown = phone.step("tap my_profile_btn");
        // The expected text has the three fields on consecutive lines with four-space indentation,
        // so any change to the field order or the dump's layout fails this check.
        assertTrue(shown, shown.contains("first_name_et EditText \"Jan\"\n    last_name_et EditText \"Kowalski\"\n"
                + "    email_address_et EditText \"jan@example.com\""));
    }
}
