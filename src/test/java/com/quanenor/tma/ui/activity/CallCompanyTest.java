/*
 * Checks that the call button dials the taxi company when only one company is configured. setUp
 * reads the shared data file, removes one element from its "corporates" array, writes the result
 * to a temporary file and sets the "standin.data" system property to that path. Only then does it
 * call StandIns.start(). tearDown stops StandIns and clears the property, so the next test class
 * gets the unmodified data.
 */
package com.quanenor.tma.ui.activity;

import static org.junit.Assert.assertTrue;

import com.quanenor.tma.Phone;
import com.quanenor.tma.StandIns;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The call button of a taxi company with one city dials its phone. */
@RunWith(RobolectricTestRunner.class)
public class CallCompanyTest {
    @Before
    public void setUp() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/data.json")), StandardCharsets.UTF_8));
        // Removing the element at index 1 is what leaves this test with a single company.
        data.getJSONArray("corporates").remove(1);
        File file = File.createTempFile("standin", ".json");
        // The temporary copy is deleted when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", file.getPath());
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
        System.clearProperty("standin.data");
    }

    @Test
    public void callButtonDialsTheCompany() throws Exception {
        Phone phone = StandIns.signedIn("48500100200");
        phone.step("tap basic_btn");
        String shown = phone.step("tap call_btn");
        // An external intent appears in the dump as a "[system] opens" line. The number must be
        // followed directly by a line break, so a longer number would fail the match.
        assertTrue(shown, shown.contains("[system] opens Intent { act=android.intent.action.DIAL")
                && shown.contains(" tel:+48221112233\n"));
    }
}
