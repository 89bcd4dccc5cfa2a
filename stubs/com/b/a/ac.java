/*
 * Stand-in for the AdColony SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a zone configured with a non-empty id is active; showing reports the video
 * started and finished. It plays no ads.
 */
package com.b.a;

/** Ad listener: a(ad) finished, b(ad) started. */
public interface ac {
    void a(aa ad);

    void b(aa ad);
}
