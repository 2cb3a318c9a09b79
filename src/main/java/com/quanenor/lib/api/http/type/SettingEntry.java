/*
 * One key and string value, copied into a settings map.
 */
package com.quanenor.lib.api.http.type;

public class SettingEntry {
    public String key;
    public String value;
}
