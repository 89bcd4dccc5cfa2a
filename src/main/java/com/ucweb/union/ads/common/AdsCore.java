package com.ucweb.union.ads.common;

public final class AdsCore {
    /** A new collection of this device's, app's, network's, locale's and time's fields. */
    public static DeviceInfoBuilder infoBuilder() {
        return new DeviceInfoBuilder();
    }
}
