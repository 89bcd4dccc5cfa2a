/*
 * Stand-in for the AdMob SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a load answers loaded, or no fill when the ad unit id is empty; show reports
 * shown. It fetches no ads.
 */
package com.google.android.gms.ads.b;

/** Native ad options builder. */
public final class e {
    private boolean returnUrlsOnly;
    private boolean multipleImages;

    public e b(boolean returnUrlsOnly) {
        this.returnUrlsOnly = returnUrlsOnly;
        return this;
    }

    public e a(boolean multipleImages) {
        this.multipleImages = multipleImages;
        return this;
    }

    public c_2 a() {
        return new c_2(returnUrlsOnly, multipleImages);
    }
}
