package com.ucweb.union.ads;

/**
 * Why an ad failed: 1000 no network, 1001 the advertiser had no ad (a failure of that advertiser),
 * 1002 a request or usage error; ad networks' own codes pass through.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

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
        return code + ":" + message;
    }
}
