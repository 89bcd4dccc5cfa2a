/*
 * Stand-in for the AdMob SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a load answers loaded, or no fill when the ad unit id is empty; show reports
 * shown. It fetches no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.b.h;

/** Native ad loader builder. */
public final class c_2 {
    private final String unit;
    private h onAppInstallAd;
    private a_2 listener;

    public c_2(Context context, String unit) {
        this.unit = unit;
    }

    public c_2 a(h onAppInstallAd) {
        this.onAppInstallAd = onAppInstallAd;
        return this;
    }

    public c_2 a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    public c_2 a(com.google.android.gms.ads.b.c_2 options) {
        return this;
    }

    public b_2 a() {
        return new b_2(unit, onAppInstallAd, listener);
    }
}
