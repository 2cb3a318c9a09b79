/*
 * Holds the server configuration and answers setting lookups from two key-to-string maps seeded
 * with defaults. Until applyAll, or the two apply methods it calls, has run, the getters return
 * only those defaults. Applying copies the received entries over the defaults and has each
 * corporate apply its own entries. The list fields start empty, so a response that lacks them
 * applies nothing.
 */
package com.quanenor.lib.api.http.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.quanenor.lib.api.http.type.Corporate;
import com.quanenor.lib.api.http.type.SettingEntry;
import com.quanenor.lib.api.http.type.StringSetting;

public class ConfigResponse extends ApiResult {
    /**
     * Raw lists: during apply, elements of settingEntries, corporates and stringSettings are cast
     * to SettingEntry, Corporate and StringSetting, so an element of any other type throws
     * ClassCastException.
     */
    public ArrayList settingEntries;
    public ArrayList zones;
    public ArrayList vehicleTypes;
    public ArrayList paymentMethods;
    public ArrayList promotions;
    public ArrayList extraConfigs;
    public String appVersion;
    public String contactUrl;
    public String termsUrl;
    public String faqUrl;
    public String privacyUrl;
    public boolean isMaintenance;
    public String supportPhone;
    public String supportEmail;
    public ArrayList corporates;
    public long serverTime;
    public ArrayList stringSettings;

    /**
     * Integer settings are kept as decimal strings and parsed on every read.
     */
    private HashMap intSettingMap;
    private HashMap stringSettingMap;

    public ConfigResponse() {
        settingEntries = new ArrayList();
        zones = new ArrayList();
        vehicleTypes = new ArrayList();
        paymentMethods = new ArrayList();
        promotions = new ArrayList();
        extraConfigs = new ArrayList();
        corporates = new ArrayList();
        stringSettings = new ArrayList();
        intSettingMap = new HashMap();
        intSettingMap.put("app_mode", Integer.toString(1));
        intSettingMap.put("max_order_length", Integer.toString(50000));
        intSettingMap.put("min_order_length", Integer.toString(100));
        intSettingMap.put("max_dist_from_city_center_to_order", Integer.toString(50000));
        intSettingMap.put("max_pickup_advance_time", Integer.toString(1209600));
        intSettingMap.put("payment_method_voucher_enabled", Integer.toString(0));
        intSettingMap.put("payment_method_espago_enabled", Integer.toString(0));
        stringSettingMap = new HashMap();
        stringSettingMap.put("mapzen_base_url", "https://search.mapzen.com/v1/");
        stringSettingMap.put("mapzen_search_key", "YOUR_MAPZEN_SEARCH_KEY");
        stringSettingMap.put("map_tiles_source_url", "http://tiles.example/osm_tiles/");
    }

    /**
     * Absent keys give 0. A stored value that is not a decimal integer makes Integer.parseInt
     * throw NumberFormatException.
     */
    private int getIntSetting(String key) {
        Object v = intSettingMap.get(key);
        return v != null ? Integer.parseInt((String)v) : 0;
    }

    /**
     * Absent keys give an empty string, never null.
     */
    public String getStringSetting(String key) {
        Object v = stringSettingMap.get(key);
        return v != null ? (String)v : "";
    }

    public void applyAll() {
        applyEntriesAndLimits();
        applyStringSettings();
    }

    /**
     * Each put replaces the default or an earlier entry with the same key, so the last duplicate
     * wins. For example, entries app_mode=2 and then app_mode=3 leave 3.
     */
    public void applyEntriesAndLimits() {
        Iterator i = settingEntries.iterator();
        while (i.hasNext()) {
            SettingEntry s = (SettingEntry)i.next();
            intSettingMap.put(s.key, s.value);
        }
        i = corporates.iterator();
        while (i.hasNext()) {
            Corporate l = (Corporate)i.next();
            // Each corporate keeps its own map, so it must be applied separately.
            l.applyEntries();
        }
    }

    public void applyStringSettings() {
        Iterator i = stringSettings.iterator();
        while (i.hasNext()) {
            StringSetting s = (StringSetting)i.next();
            stringSettingMap.put(s.key, s.value);
        }
    }

    /**
     * Only 2 and 3 pass through. Anything else, including the 0 returned for an absent key,
     * becomes 1; for example, app_mode=7 returns 1.
     */
    public int getAppMode() {
        int r = getIntSetting("app_mode");
        switch (r) {
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 1;
        }
    }

    public String getMapzenBaseUrl() {
        return getStringSetting("mapzen_base_url");
    }

    public String getMapzenSearchKey() {
        return getStringSetting("mapzen_search_key");
    }

    public String getMapTilesSourceUrl() {
        return getStringSetting("map_tiles_source_url");
    }
}
