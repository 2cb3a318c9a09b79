/*
 * Thrown by readResponse for an undecodable header or wrong version.
 */
package com.quanenor.lib.api.taxiserver.exception;

public class InvalidResponseException extends Exception
{
    
}
