package com.google.android.gms.d;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class y extends com.google.android.gms.analytics.aa {
    public String a;
    public String b;
    public String c;

    public String a() {
        return this.a;
    }

    /**
     * Copies only the non-empty fields of this hit onto the given hit, so blank values here never
     * overwrite values already set there.
     */
    public void a(y socialHit) {
        if (!TextUtils.isEmpty(this.a)) {
            socialHit.a(this.a);
        }
        if (!TextUtils.isEmpty(this.b)) {
            socialHit.b(this.b);
        }
        if (!TextUtils.isEmpty(this.c)) {
            socialHit.c(this.c);
        }
    }

    public void a(String network) {
        this.a = network;
    }

    public String b() {
        return this.b;
    }

    public void b(String action) {
        this.b = action;
    }

    public String c() {
        return this.c;
    }

    public void c(String target) {
        this.c = target;
    }

    @Override
    public String toString() {
        // Null fields are still put, so every key always appears in the string.
        Map<String, Object> hitParams = new HashMap();
        hitParams.put("network", this.a);
        hitParams.put("action", this.b);
        hitParams.put("target", this.c);
        return a((Object) hitParams);
    }

    @Override
    public void a(com.google.android.gms.analytics.aa target) {
        // Throws ClassCastException if target is not a y.
        a((y) target);
    }
}
