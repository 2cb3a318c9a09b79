/*
 * Adds nothing to ApiResult; success is read from its code.
 */
package com.quanenor.lib.api.http.response;

public class RateResponse extends ApiResult {
}
