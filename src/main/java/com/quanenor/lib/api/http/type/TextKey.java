package com.quanenor.lib.api.http.type;

/**
 * A text key compared by its value; the key starts empty rather than null.
 */
public class TextKey {
    public String key = "";

    @Override
    public boolean equals(Object other) {
        if (other instanceof TextKey) {
           TextKey o = (TextKey)other;
           // Throws NullPointerException if either key was set to null.
           return key.compareTo(o.key) == 0;
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
