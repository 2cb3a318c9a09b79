package com.quanenor.lib.api.http;

/**
 * Credentials object for login.
 */
public class Credentials {
    public String login = "";
    public String password = "";
    /**
     * The phone number, without "+"; App sets it to the login.
     */
    public String phone = "";
    public boolean saved = false;
    public boolean loggedIn = false;

    public Credentials() {}

    /**
     * @return true if validation succeeded
     */
    public boolean isComplete() {
        // Both fields start empty, so a fresh object is incomplete until both are filled.
        return !login.isEmpty() && !password.isEmpty();
    }

    /**
     * @return true if these credentials are stored on the device
     */
    public boolean isSaved() {
        return saved;
    }

    /**
     * @return true once the server accepted these credentials in this process
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }
}
