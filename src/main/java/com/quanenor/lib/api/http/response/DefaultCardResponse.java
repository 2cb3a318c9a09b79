/*
 * Response whose info field holds one card, null until assigned.
 */
package com.quanenor.lib.api.http.response;

import com.quanenor.lib.api.http.type.CardInfo;

public class DefaultCardResponse extends ApiResult {
    public CardInfo info = null;
}
