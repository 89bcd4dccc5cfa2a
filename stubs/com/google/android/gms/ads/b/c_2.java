/*
 * Stand-in for the AdMob SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a load answers loaded, or no fill when the ad unit id is empty; show reports
 * shown. It fetches no ads.
 */
package com.google.android.gms.ads.b;

/** Native ad options. */
public final class c_2 {
    final boolean returnUrlsOnly;
    final boolean multipleImages;

    c_2(boolean returnUrlsOnly, boolean multipleImages) {
        this.returnUrlsOnly = returnUrlsOnly;
        this.multipleImages = multipleImages;
    }
}
