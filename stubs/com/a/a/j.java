/*
 * Stand-in for the Facebook Audience Network SDK (a plain replacement for the ad network's SDK
 * under the names the adapters import): a load answers loaded, or no fill (1001) when the
 * placement id is empty; show reports shown. It fetches no ads.
 */
package com.a.a;

import android.content.Context;

/** Interstitial. */
public final class j implements a_2 {
    private final String placement;
    private q listener;
    private boolean loaded;

    public j(Context context, String placement) {
        this.placement = placement;
    }

    public void a(q listener) {
        this.listener = listener;
    }

    @Override
    public void a() {
        c_2.answer(this, placement, listener, () -> loaded = true);
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad: displayed. */
    public boolean c() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.c(this);
        return true;
    }
}
