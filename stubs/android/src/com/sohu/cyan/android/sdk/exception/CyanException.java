/**
 * Stand-in for the Sohu Changyan (Cyan) comment SDK (not served by any registry): a failed
 * comment service request.
 */
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {

    public CyanException(String message) {
        super(message);
    }

    public CyanException(String message, Throwable cause) {
        super(message, cause);
    }
}
