/*
 * Holds a social interaction hit (network, action, target) and merges it into another SocialHit,
 * copying only the fields set here. toString hands the three fields by name to the inherited
 * format method.
 */
package com.google.android.gms.analytics;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class SocialHit extends Hit {
    public String network;
    public String action;
    public String target;

    public String getNetwork() {
        return this.network;
    }

    /**
     * Copies each field only when it is non-null and non-empty, so the target keeps its own value
     * wherever this hit has null or "".
     */
    public void mergeTo(SocialHit socialHit) {
        if (!TextUtils.isEmpty(this.network)) {
            socialHit.setNetwork(this.network);
        }
        if (!TextUtils.isEmpty(this.action)) {
            socialHit.setAction(this.action);
        }
        if (!TextUtils.isEmpty(this.target)) {
            socialHit.setTarget(this.target);
        }
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTarget() {
        return this.target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public String toString() {
        Map<String, Object> hitParams = new HashMap();
        hitParams.put("network", this.network);
        hitParams.put("action", this.action);
        hitParams.put("target", this.target);
        return format(hitParams);
    }

    /**
     * Routes the generic Hit merge to the typed overload above, so callers holding a plain Hit get
     * the same field-by-field rule.
     */
    @Override
    public void mergeTo(Hit target) {
        // Throws ClassCastException if target is not a SocialHit.
        mergeTo((SocialHit) target);
    }
}
