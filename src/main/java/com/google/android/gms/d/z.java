package com.google.android.gms.d;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class z extends com.google.android.gms.analytics.aa {
    public String a;
    public long b;
    public String c;
    public String d;

    public String a() {
        return this.a;
    }

    public void a(long timeInMillis) {
        this.b = timeInMillis;
    }

    /**
     * Copies only the set fields onto the given hit. The time counts as unset when it is 0, so a
     * real 0 ms timing is never copied.
     */
    public void a(z timingHit) {
        if (!TextUtils.isEmpty(this.a)) {
            timingHit.a(this.a);
        }
        if (this.b != 0) {
            timingHit.a(this.b);
        }
        if (!TextUtils.isEmpty(this.c)) {
            timingHit.b(this.c);
        }
        if (!TextUtils.isEmpty(this.d)) {
            timingHit.c(this.d);
        }
    }

    public void a(String variableName) {
        this.a = variableName;
    }

    public long b() {
        return this.b;
    }

    public void b(String category) {
        this.c = category;
    }

    public String c() {
        return this.c;
    }

    public void c(String label) {
        this.d = label;
    }

    public String d() {
        return this.d;
    }

    @Override
    public String toString() {
        Map<String, Object> hitParams = new HashMap();
        hitParams.put("variableName", this.a);
        // The long is boxed so it can go into the Object-valued map.
        hitParams.put("timeInMillis", Long.valueOf(this.b));
        hitParams.put("category", this.c);
        hitParams.put("label", this.d);
        return a((Object) hitParams);
    }

    @Override
    public void a(com.google.android.gms.analytics.aa target) {
        // Throws ClassCastException if target is not a z.
        a((z) target);
    }
}
