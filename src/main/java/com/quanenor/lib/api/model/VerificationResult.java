package com.quanenor.lib.api.model;

/**
 * A voucher key checked in one corporate.
 */
public class VerificationResult {
    public int errorCode = -2;
    /**
     * Null until set; VoucherApi fills it from the first account.
     */
    public VoucherAccount details;
}
