/*
 * Stand-in for the Facebook Audience Network SDK (a plain replacement for the ad network's SDK
 * under the names the adapters import): a load answers loaded, or no fill (1001) when the
 * placement id is empty; show reports shown. It fetches no ads.
 */
package com.a.a;

import android.os.Handler;
import android.os.Looper;

/** An ad error: 1000 network, 1001 no fill, 2001 internal. */
public final class c_2 {
    private final int code;
    private final String message;

    public c_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }

    /**
     * Answers listener for ad loaded for placement on a later turn of the main thread, as the
     * network does: loaded (after running filled, when given), or no fill for an empty placement.
     */
    static void answer(final a_2 ad, final String placement, final d listener, final Runnable filled) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placement != null && !placement.isEmpty()) {
                    if (filled != null) {
                        filled.run();
                    }
                    listener.a(ad);
                } else {
                    listener.a(ad, new c_2(1001, "No fill"));
                }
            }
        });
    }
}
