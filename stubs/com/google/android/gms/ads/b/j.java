/*
 * Stand-in for the AdMob SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a load answers loaded, or no fill when the ad unit id is empty; show reports
 * shown. It fetches no ads.
 */
package com.google.android.gms.ads.b;

/** A custom template native ad, named by its template. */
public final class j {
    public final String templateId;

    public j(String templateId) {
        this.templateId = templateId;
    }
}
