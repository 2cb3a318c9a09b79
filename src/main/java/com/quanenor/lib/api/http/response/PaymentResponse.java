/*
 * Response whose payment field holds a Payment, null until assigned.
 */
package com.quanenor.lib.api.http.response;

import com.quanenor.lib.api.http.type.Payment;

public class PaymentResponse extends ApiResult {
    public Payment payment = null;
}
