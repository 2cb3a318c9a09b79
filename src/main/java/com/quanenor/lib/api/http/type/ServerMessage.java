/*
 * A server message: display text paired with an integer code.
 */
package com.quanenor.lib.api.http.type;

public class ServerMessage {
    public String text;
    public int code;
}
