/*
 * Decoding failure from Message or MessageFactory; execute reports status 2.
 */
package com.quanenor.lib.api.taxiserver.exception;

public class MessageDecodeException extends Exception
{

}
