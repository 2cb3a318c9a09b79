/*
 * Response whose detail field holds a charge, null until assigned.
 */
package com.quanenor.lib.api.http.response;

import com.quanenor.lib.api.http.type.EspagoCharge;

public class ChargeResponse extends ApiResult {
    public EspagoCharge detail = null;
}
