package com.quanenor.lib.api.http;

/**
 * Credentials object for login.
 */
public class Credentials {
    public String login = "";
    public String password = "";

    public Credentials() {}

    /**
     * @return true if validation succeeded
     */
    public boolean isComplete() {
        // Both fields start empty, so a fresh object is incomplete until both are filled.
        return !login.isEmpty() && !password.isEmpty();
    }
}
