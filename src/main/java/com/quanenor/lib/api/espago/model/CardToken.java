package com.quanenor.lib.api.espago.model;

/**
 * A card token issued by the payment gateway; the back end registers the card by its id.
 */
public class CardToken {
    /**
     * Null until assigned; this class sets no default.
     */
    public String id;
}
