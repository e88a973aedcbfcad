/*
 * An immutable code and message pair passed to the host in LoadError and ShowError events.
 * AdReportHelper copies MaxError values into it, and Timeout is one shared instance that callers
 * can compare by identity.
 */
package com.minovex.adsdk.common.util;

/** An ad error as the host reports it: a code and a message. */
public class AdError {

    /** An ad that expired before it was shown. */
    public static final AdError Timeout = new AdError(-1001, "Timeout");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
