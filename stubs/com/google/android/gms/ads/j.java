/*
 * Stand-in for the AdMob SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a load answers loaded, or no fill when the ad unit id is empty; show reports
 * shown. It fetches no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Interstitial. */
public final class j {
    private String unit;
    private a_2 listener;
    private boolean loaded;

    public j(Context context) {
    }

    public void a(String unit) {
        this.unit = unit;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(d_2 request) {
        d_2.answer(unit, listener, () -> loaded = true);
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad: opened. */
    public void b() {
        if (loaded) {
            loaded = false;
            listener.a();
        }
    }
}
