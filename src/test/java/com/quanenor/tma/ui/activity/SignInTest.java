/*
 * Drives the app from a cold start through the scripted Phone, with StandIns started before each
 * test and stopped after it. It covers the permission prompt and then login, signing in and
 * choosing a mode, automatic login on restart, picking a corporate from a location fix, and the
 * error texts for an unreachable server, a forgotten account and bad entries. Each test checks the
 * text that Phone.step returns alongside the App singleton's state: mode, credentials and current
 * corporate.
 */
package com.quanenor.tma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quanenor.tma.Phone;
import com.quanenor.tma.StandIns;
import com.quanenor.tma.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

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
        List<Activity> logins = new ArrayList<>();
        // Registered on the App singleton before the Phone exists, so the LoginActivity made
        // during start-up is caught. Only creations are counted, so creating the screen twice
        // would give a size of 2.
        App.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { if (a instanceof LoginActivity) logins.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { }
        });
        Phone phone = new Phone();
        // The screen right after start must be the permission request, and 'allow' must answer it
        // before the login screen can open.
        assertTrue(phone.step("wait 0").contains("asks for"));
        phone.step("allow");
        assertTrue(phone.step("wait 3").startsWith("== LoginActivity"));
        // The permission answer and the resume after it open the login screen once.
        assertEquals(1, logins.size());
    }

    @Test
    public void signInChooseModeAndSignOut() throws Exception {
        // signedIn leaves the phone signed in with this number and on SelectActivity, the mode
        // choice.
        Phone phone = StandIns.signedIn("48500100200");
        assertEquals(SelectActivity.class, phone.top().getClass());
        phone.step("tap basic_btn");
        assertEquals(MainActivity.class, phone.top().getClass());
        // basic_btn gives mode 1 (advanced_btn gives 2, as the restart test shows), and the
        // credentials must count as saved once the mode is chosen.
        assertEquals(1, App.getInstance().getMode());
        assertTrue(App.getInstance().getCredentials().isSaved());
        phone.step("tap call_btn");
        // Tapping a city in the call list hands off to the dialler, so the returned text names an
        // intent with action.DIAL; 'back' then returns to the app.
        assertTrue(phone.step("tap Kraków").contains("action.DIAL"));
        phone.step("back");
        phone.step("tap my_profile_btn");
        phone.step("tap logout_btn");
        // Confirming logout must both return to login and clear the saved credentials.
        assertTrue(phone.step("tap YES").startsWith("== LoginActivity"));
        assertFalse(App.getInstance().getCredentials().isSaved());
    }

    @Test
    public void restartLogsInWithSavedCredentialsAndKeepsTheChosenMode() throws Exception {
        // Signs in and picks advanced mode on one Phone. The second Phone starts the app again
        // while BackendServer still holds the account, so after two seconds it must be past login,
        // on SelectActivity, with mode 2 remembered.
        StandIns.signedIn("48500100200").step("tap advanced_btn");
        Phone restarted = new Phone();
        restarted.step("wait 2");
        assertEquals(SelectActivity.class, restarted.top().getClass());
        assertEquals(2, App.getInstance().getMode());
    }

    @Test
    public void locationFixChoosesTheNearestCorporateOnTheMap() throws Exception {
        Phone phone = StandIns.signedIn("48500100200");
        // The fix is given before the mode is chosen, so the advanced screen opens already knowing
        // the position, and corporate 2 must be the one picked as nearest.
        phone.step("gps 50.0617 19.9373");
        phone.step("tap advanced_btn");
        // the estimate comes from the nearest corporate's taxi server
        assertTrue(phone.step("wait 5").matches("(?s).*Arrival in: (less than a|1) minute.*"));
        assertEquals(MainAdvancedActivity.class, phone.top().getClass());
        assertEquals(2, App.getInstance().getCurrentCorporateId());
    }

    @Test
    public void serverUnreachableGivesTheConnectionError() throws Exception {
        Phone phone = new Phone();
        phone.step("allow");
        phone.step("wait 3");
        // BackendServer.stop also clears its accounts and other in-memory state. With nothing
        // listening, the OK tap must show the connection error, and finally restarts the server on
        // the fixed PORT whatever the assertion does.
        BackendServer.stop();
        try {
            phone.step("type phone_number_edit_text 48500100200");
            assertTrue(phone.step("tap ok_button").contains("No connection to the server."));
        } finally {
            BackendServer.start(BackendServer.PORT);
        }
    }

    @Test
    public void accountUnknownToTheServerLogsOut() throws Exception {
        Phone phone = StandIns.signedIn("48500100200");
        phone.step("tap basic_btn");
        // stop clears the accounts and sessions maps, so after the restart the server no longer
        // knows the app's session or phone.
        BackendServer.stop(); // forgets the accounts
        BackendServer.start(BackendServer.PORT);
        // The profile save is the first request after the restart. Its refusal shows the
        // inactive-account message, and dismissing that message signs out to login.
        phone.step("tap my_profile_btn");
        assertTrue(phone.step("tap user_name_save_btn").contains("Your account is not active."));
        assertTrue(phone.step("tap OK").startsWith("== LoginActivity"));
        assertFalse(App.getInstance().getCredentials().isSaved());
    }

    @Test
    public void emptyOrWrongEntryIsRefused() throws Exception {
        Phone phone = new Phone();
        phone.step("allow");
        phone.step("wait 3");
        // No number has been typed; BackendServer's password request accepts only 6 to 15 digits
        // with an optional leading plus.
        assertTrue(phone.step("tap ok_button").contains("Invalid request."));
        phone.step("tap OK");
        phone.step("type phone_number_edit_text 48500100200");
        phone.step("tap ok_button");
        // BackendServer draws a random six-digit code for each password request, so the fixed
        // 000000 is answered as wrong and no login follows.
        phone.step("type password_edit_text 000000");
        assertTrue(phone.step("tap ok_button").contains("Wrong password."));
        assertFalse(App.getInstance().getCredentials().isLoggedIn());
    }
}
