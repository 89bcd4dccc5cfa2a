/*
 * Stand-in for the AdMob SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a load answers loaded, or no fill when the ad unit id is empty; show reports
 * shown. It fetches no ads.
 */
package com.google.android.gms.ads;

/** Ad size. */
public final class g {
    /** The standard 320x50 banner. */
    public static final g g = new g(320, 50);

    final int width;
    final int height;

    g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
