/*
 * Checks VoucherApi's mapping of voucher-service status codes: -1 and 1 mark accounts to keep,
 * while 2 and 3 drop them, and each refusal code has its own string resource.
 */
package com.quanenor.lib.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanenor.tma.warszawasimtaxi.R;

import org.junit.Test;

/** The voucher service's codes: which accounts stay usable and the message each refusal gives. */
public class VoucherApiTest {
    @Test
    public void foundAndTemporarilyUnavailableAccountsAreKept() {
        assertTrue(VoucherApi.isTransientError(-1));
        assertTrue(VoucherApi.isTransientError(1));
        assertFalse(VoucherApi.isTransientError(2));
        assertFalse(VoucherApi.isTransientError(3));
    }

    @Test
    public void eachRefusalHasItsMessage() {
        assertEquals(R.string.voucher_error_unavailable, VoucherApi.getErrorMessageRes(1));
        assertEquals(R.string.voucher_error_unknown_account, VoucherApi.getErrorMessageRes(2));
        assertEquals(R.string.voucher_error_not_valid_here, VoucherApi.getErrorMessageRes(3));
        // A code outside 1 to 3, here -2, falls back to the generic unknown-error message.
        assertEquals(R.string.error_unknown, VoucherApi.getErrorMessageRes(-2));
    }
}
