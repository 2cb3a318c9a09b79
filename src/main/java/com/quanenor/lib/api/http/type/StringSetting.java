/*
 * Key and string value copied into ConfigResponse's string-setting map.
 */
package com.quanenor.lib.api.http.type;

public class StringSetting {
    public String key;
    public String value;
}
