/*
 * Stand-in for the AdMob SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a load answers loaded, or no fill when the ad unit id is empty; show reports
 * shown. It fetches no ads.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.b.h;

/** Native ad loader. */
public final class b_2 {
    private final String unit;
    private final h onAppInstallAd;
    private final a_2 listener;

    b_2(String unit, h onAppInstallAd, a_2 listener) {
        this.unit = unit;
        this.onAppInstallAd = onAppInstallAd;
        this.listener = listener;
    }

    /**
     * Loads an ad, answering on a later turn of the main thread as the network does: an
     * app-install ad for the unit, or no fill for an empty unit.
     */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unit == null || unit.isEmpty()) {
                    listener.a(d_2.NO_FILL);
                } else {
                    onAppInstallAd.a(new com.google.android.gms.ads.b.g(unit));
                }
            }
        });
    }
}
