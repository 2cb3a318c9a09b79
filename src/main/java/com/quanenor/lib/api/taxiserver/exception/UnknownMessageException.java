/*
 * Raised by MessageFactory for an unrecognised message type number.
 */
package com.quanenor.lib.api.taxiserver.exception;

public class UnknownMessageException extends Exception
{

}
