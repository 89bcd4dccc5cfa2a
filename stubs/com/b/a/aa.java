/*
 * Stand-in for the AdColony SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a zone configured with a non-empty id is active; showing reports the video
 * started and finished. It plays no ads.
 */
package com.b.a;

/** A video ad. */
public class aa {
    final String zoneId;

    aa(String zoneId) {
        this.zoneId = zoneId;
    }
}
