/*
 * Stand-in for the Facebook Audience Network SDK (a plain replacement for the ad network's SDK
 * under the names the adapters import): a load answers loaded, or no fill (1001) when the
 * placement id is empty; show reports shown. It fetches no ads.
 */
package com.a.a;

/** Banner size. */
public final class f {
    /** 50 dp high, full width. */
    public static final f c = new f(-1, 50);

    final int width;
    final int height;

    f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
