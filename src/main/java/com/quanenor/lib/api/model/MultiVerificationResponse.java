package com.quanenor.lib.api.model;

import java.util.ArrayList;

/**
 * A voucher key checked in several corporates: one VoucherAccount per corporate.
 */
public class MultiVerificationResponse {
    /**
     * Stays -2 until a code is read from a response.
     */
    public int errorCode = -2;
    /**
     * Raw list; VoucherApi adds VoucherAccount items.
     */
    public ArrayList accounts = new ArrayList();
}
