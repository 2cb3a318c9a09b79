/*
 * Response holding a card list; items starts empty, so no cards means zero iterations.
 */
package com.quanenor.lib.api.http.response;

import java.util.ArrayList;

import com.quanenor.lib.api.http.type.CardInfo;

public class CardListResponse extends ApiResult {
    public ArrayList<CardInfo> items;

    public CardListResponse() {
        items = new ArrayList<CardInfo>();
    }
}
