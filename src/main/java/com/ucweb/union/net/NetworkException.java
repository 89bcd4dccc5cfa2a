/*
 * A checked error carrying a message and the failure that caused it.
 */
package com.ucweb.union.net;

public class NetworkException extends Exception {
    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
