/*
 * Each corporate keeps its integer settings as decimal strings in a private map seeded with fixed
 * defaults. applyEntries copies settingEntries over those defaults, and the getters parse the
 * current value on every call. ConfigResponse.applyEntriesAndLimits calls applyEntries for each
 * corporate it holds.
 */
package com.quanenor.lib.api.http.type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A corporate: its city, phone, centre point, taxi server, payment gateway account and order
 * limits. The limits equal the global config defaults until applyEntries overrides them.
 */
public class Corporate {
    public int id;
    public String espagoApp;
    public String city;
    public int taxiPort;
    public String taxiHost;
    public double latitude = 0.0;
    public double longitude = 0.0;
    public String espagoKey;
    public String espagoUrl;
    public String phone;
    /**
     * Raw list; each element is cast to SettingEntry when it is applied.
     */
    public ArrayList settingEntries;

    private HashMap settingMap;

    public Corporate() {
        settingEntries = new ArrayList();
        settingMap = new HashMap();
        settingMap.put("app_mode", Integer.toString(1));
        settingMap.put("max_order_length", Integer.toString(50000));
        settingMap.put("min_order_length", Integer.toString(100));
        settingMap.put("max_dist_from_city_center_to_order", Integer.toString(50000));
        settingMap.put("max_pickup_advance_time", Integer.toString(1209600));
        settingMap.put("payment_method_voucher_enabled", Integer.toString(0));
        settingMap.put("payment_method_espago_enabled", Integer.toString(0));
    }

    /**
     * Absent keys give 0. A non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private int getIntSetting(String key) {
        Object v = settingMap.get(key);
        return v != null ? Integer.parseInt((String)v) : 0;
    }

    /**
     * Later entries overwrite earlier ones and the defaults; for example, max_order_length=80000
     * replaces 50000. Calling this again reapplies the same list.
     */
    public void applyEntries() {
        Iterator i = settingEntries.iterator();
        while (i.hasNext()) {
            SettingEntry s = (SettingEntry)i.next();
            settingMap.put(s.key, s.value);
        }
    }

    public int getMaxOrderLength() {
        return getIntSetting("max_order_length");
    }

    public int getMinOrderLength() {
        return getIntSetting("min_order_length");
    }

    public int getMaxDistFromCityCenterToOrder() {
        return getIntSetting("max_dist_from_city_center_to_order");
    }

    public int getMaxPickupAdvanceTime() {
        return getIntSetting("max_pickup_advance_time");
    }

    /**
     * Returns the raw integer flag (0 by default), not a boolean.
     */
    public int getPaymentVoucherEnabled() {
        return getIntSetting("payment_method_voucher_enabled");
    }

    public int getPaymentEspagoEnabled() {
        return getIntSetting("payment_method_espago_enabled");
    }
}
