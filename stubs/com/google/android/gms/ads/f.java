/*
 * Stand-in for the AdMob SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a load answers loaded, or no fill when the ad unit id is empty; show reports
 * shown. It fetches no ads.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Ad request builder. */
public final class f {
    private final List<String> testDevices = new ArrayList<>();

    /** Adds a test device. */
    public f b(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }

    public d_2 a() {
        return new d_2(testDevices);
    }
}
