package com.quanenor.tma;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.BackendServer;
import standin.TaxiServer;

/** Starts and stops the back-end and taxi-server stand-ins on loopback, as run.sh does. */
public final class StandIns {
    private StandIns() {
    }

    /**
     * The back end starts first, on its fixed port. The data path is relative, so tests must run
     * from the project directory.
     */
    public static void start() throws Exception {
        BackendServer.start(BackendServer.PORT);
        TaxiServer.start(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/data.json")), StandardCharsets.UTF_8)));
    }

    public static void stop() {
        BackendServer.stop();
        TaxiServer.stop();
    }

    /** Starts the app and signs in with the one-time password the back end sends. */
    public static Phone signedIn(String phoneNumber) throws Exception {
        Phone phone = new Phone();
        phone.step("allow");
        phone.step("wait 3");
        phone.step("type phone_number_edit_text " + phoneNumber);
        phone.step("tap ok_button");
        // Read only after the first OK, because that tap is what asks the back end to send the
        // password.
        phone.step("type password_edit_text " + BackendServer.passwordSentTo(phoneNumber));
        phone.step("tap ok_button");
        return phone;
    }
}
