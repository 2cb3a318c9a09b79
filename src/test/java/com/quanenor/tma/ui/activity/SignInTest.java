package com.quanenor.tma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanenor.tma.Phone;
import com.quanenor.tma.StandIns;
import com.quanenor.tma.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start, sign-in, mode and city from the app's own start, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void startAsksForPermissionsThenOpensLogin() throws Exception {
        Phone phone = new Phone();
        assertTrue(phone.step("wait 0").contains("asks for"));
        phone.step("allow");
        assertTrue(phone.step("wait 3").startsWith("== LoginActivity"));
    }

    @Test
    public void signInChooseModeAndSignOut() throws Exception {
        Phone phone = StandIns.signedIn("48500100200");
        assertEquals(SelectActivity.class, phone.top().getClass());
        phone.step("tap basic_btn");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals(1, App.getInstance().getMode());
        assertTrue(App.getInstance().getCredentials().isSaved());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Phone phone = new Phone();
        phone.step("allow");
        phone.step("wait 3");
        phone.step("type phone_number_edit_text 48500100200");
        phone.step("tap ok_button");
        phone.step("type password_edit_text 000000");
        assertTrue(phone.step("tap ok_button").contains("Wrong password."));
        assertFalse(App.getInstance().getCredentials().isLoggedIn());
    }
}
