package com.ucweb.union.ads;

/** Maps the AdMob SDK's error codes to the SDK's errors. */
public final class AdErrorMapper {
    /** AdMob: 0 internal error, 1 invalid request, 2 network error, 3 no fill. */
    public static AdError toAdError(int errorCode) {
        switch (errorCode) {
            case 2:
                return new AdError(1000, "Network error");
            case 3:
                return AdError.NO_FILL;
            default:
                return new AdError(1002, "Request error " + errorCode);
        }
    }
}
