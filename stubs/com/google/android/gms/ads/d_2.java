/*
 * Stand-in for the AdMob SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a load answers loaded, or no fill when the ad unit id is empty; show reports
 * shown. It fetches no ads.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** An ad request. */
public final class d_2 {
    /** The id that marks the emulator as a test device. */
    public static final String a = "B3EEABB8EE11C2BE770B684D95219ECB";

    final List<String> testDevices;

    d_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    /** Error code for no fill. */
    static final int NO_FILL = 3;

    /**
     * Answers listener for a request to unit on a later turn of the main thread, as the network
     * does: loaded (after running filled, when given), or no fill for an empty unit.
     */
    static void answer(final String unit, final a_2 listener, final Runnable filled) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean isFilled = unit != null && !unit.isEmpty();
                if (isFilled && filled != null) {
                    filled.run();
                }
                if (listener != null) {
                    if (isFilled) {
                        listener.b();
                    } else {
                        listener.a(NO_FILL);
                    }
                }
            }
        });
    }
}
