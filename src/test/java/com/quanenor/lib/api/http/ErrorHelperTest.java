package com.quanenor.lib.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanenor.lib.api.http.response.ApiResult;
import com.quanenor.tma.application.App;
import com.quanenor.tma.ui.activity.LoginActivity;
import com.quanenor.tma.warszawasimtaxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What the user sees and what follows OK for each kind of server answer. */
@RunWith(RobolectricTestRunner.class)
public class ErrorHelperTest {
    /**
     * A plain activity hosts the dialogs; started activities are read from the application's
     * shadow.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private boolean callerRan;

    @Test
    public void eachCodeKind() {
        // Set directly so codes 100 and 102 have a session to end.
        App.getInstance().getCredentials().loggedIn = true;
        // Session ended and account not active: logged out to the login screen.
        for (int code : new int[] {100, 102}) {
            assertEquals(text(code == 100 ? R.string.http_api_error_100 : R.string.http_api_error_102), confirm(code));
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // start.
            Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(App.getInstance().getCredentials().isLoggedIn());
        }
        // The app must be updated: its store page.
        assertEquals(text(R.string.http_api_error_0), confirm(0));
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(App.getInstance()).getNextStartedActivity().getDataString());
        // No answer: the connection error; any other code: its message; nothing follows, the caller's listener runs.
        assertEquals(text(R.string.http_connection_error), confirm(null));
        assertEquals(text(R.string.http_api_error_2), confirm(2));
        assertEquals(text(R.string.error_unknown), confirm(7));
        // Null shows that none of the last three codes started anything.
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
        // confirm clears the flag on every call, so this checks only the last one, code 7.
        assertTrue(callerRan);
    }

    private String text(int id) {
        return activity.getString(id);
    }

    /** Shows the error for the code (null: no answer), taps OK and returns the message shown. */
    private String confirm(Integer code) {
        ApiResult result = null;
        if (code != null) {
            result = new ApiResult();
            result.code = code;
        }
        callerRan = false;
        ErrorHelper.showError(activity, result, (d, which) -> callerRan = true);
        // Runs posted work so the dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(R.id.dialog_base_title)).getText().toString();
        // The right bottom button is OK; clicking it triggers whatever follows for that code.
        dialog.findViewById(R.id.right_bottom_btn).performClick();
        return shown;
    }
}
