/*
 * Thrown by sendRequest when writing the request fails.
 */
package com.quanenor.lib.api.taxiserver.exception;

public class SendFailedException extends Exception
{
    
}
