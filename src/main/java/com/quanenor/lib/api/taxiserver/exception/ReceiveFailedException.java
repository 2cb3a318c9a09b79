/*
 * Thrown by readResponse when reading the reply frame fails.
 */
package com.quanenor.lib.api.taxiserver.exception;

public class ReceiveFailedException extends Exception
{
    
}
