/*
 * Stand-in for the AdColony SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a zone configured with a non-empty id is active; showing reports the video
 * started and finished. It plays no ads.
 */
package com.b.a;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/** The SDK: configure, then ask a zone's status. */
public final class u {
    private static final Set<String> ZONES = new HashSet<>();

    /** Configures the SDK for an app and its zones. */
    public static synchronized void a(Activity activity, String clientOptions, String appId, String... zoneIds) {
        for (String zone : zoneIds) {
            if (appId != null && !appId.isEmpty() && zone != null && !zone.isEmpty()) {
                ZONES.add(zone);
            }
        }
    }

    /** "active" for a configured zone, else "invalid". */
    public static synchronized String c(String zoneId) {
        return ZONES.contains(zoneId) ? "active" : "invalid";
    }
}
