package com.quanenor.lib.api.http.type;

/**
 * A payment card registered for the user; type is the gateway's brand code ("MC", "VI", "MD").
 */
public class CardInfo {
    public String id;
    public String clientId;
    public String number;
    public String lastDigits;
    public String type;
    public Boolean cvvNotRequired;

    public String getBrand() {
        // A null type throws NullPointerException here; an unknown code is returned unchanged,
        // e.g. "AX" stays "AX".
        switch (type) {
            case "MC":
                return "MasterCard";
            case "VI":
                return "Visa";
            case "MD":
                return "Maestro";
            default:
                return type;
        }
    }

    public String getDisplayName() {
        return getBrand();
    }
}
