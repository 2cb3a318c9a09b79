/*
 * Holds a timing hit (variable name, duration in milliseconds, category, label) and merges it into
 * another TimingHit field by field, skipping unset values. toString passes the four fields by name
 * to the inherited format method, boxing the long first.
 */
package com.google.android.gms.analytics;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class TimingHit extends Hit {
    public String variableName;
    public long timeInMillis;
    public String category;
    public String label;

    public String getVariableName() {
        return this.variableName;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    /**
     * Strings count as set when non-null and non-empty; the target keeps its own value for any
     * field left unset here.
     */
    public void mergeTo(TimingHit timingHit) {
        if (!TextUtils.isEmpty(this.variableName)) {
            timingHit.setVariableName(this.variableName);
        }
        // A duration of exactly 0 counts as unset, so a zero-millisecond timing never overwrites
        // the target's value.
        if (this.timeInMillis != 0) {
            timingHit.setTimeInMillis(this.timeInMillis);
        }
        if (!TextUtils.isEmpty(this.category)) {
            timingHit.setCategory(this.category);
        }
        if (!TextUtils.isEmpty(this.label)) {
            timingHit.setLabel(this.label);
        }
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public long getTimeInMillis() {
        return this.timeInMillis;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return this.category;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public String toString() {
        Map<String, Object> hitParams = new HashMap();
        hitParams.put("variableName", this.variableName);
        hitParams.put("timeInMillis", Long.valueOf(this.timeInMillis));
        hitParams.put("category", this.category);
        hitParams.put("label", this.label);
        return format(hitParams);
    }

    /**
     * Dispatches the generic merge to the typed overload above, which applies the same unset
     * rules.
     */
    @Override
    public void mergeTo(Hit target) {
        // Throws ClassCastException if target is not a TimingHit.
        mergeTo((TimingHit) target);
    }
}
