/*
 * Stand-in for the Facebook Audience Network SDK (a plain replacement for the ad network's SDK
 * under the names the adapters import): a load answers loaded, or no fill (1001) when the
 * placement id is empty; show reports shown. It fetches no ads.
 */
package com.a.a;

import java.util.HashSet;
import java.util.Set;

/** Ad settings. */
public final class e {
    static final Set<String> TEST_DEVICES = new HashSet<>();

    /** Adds a test device. */
    public static void a(String deviceId) {
        TEST_DEVICES.add(deviceId);
    }
}
