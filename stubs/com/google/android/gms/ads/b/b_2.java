/*
 * Stand-in for the AdMob SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a load answers loaded, or no fill when the ad unit id is empty; show reports
 * shown. It fetches no ads.
 */
package com.google.android.gms.ads.b;

import android.net.Uri;

/** A native ad's image: its address and scale. */
public final class b_2 {
    private final Uri uri;
    private final double scale;

    b_2(Uri uri, double scale) {
        this.uri = uri;
        this.scale = scale;
    }

    public Uri b() {
        return uri;
    }

    public double c() {
        return scale;
    }
}
