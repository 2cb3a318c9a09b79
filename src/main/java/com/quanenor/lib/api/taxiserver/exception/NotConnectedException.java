/*
 * Thrown by sendRequest when connect fails; execute reports status 2.
 */
package com.quanenor.lib.api.taxiserver.exception;

public class NotConnectedException extends Exception
{

}
