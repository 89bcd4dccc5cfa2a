/*
 * Stand-in for the Vungle publisher SDK (a plain replacement for the ad network's SDK under the
 * names the adapters import): init with a non-empty app id makes an ad playable; playing reports
 * start and end, and no ad reports unavailable. It plays no ads.
 */
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The SDK's single instance. */
public final class q {
    private static final q INSTANCE = new q();

    private final a_2 config = new a_2();
    private final List<e_2> listeners = new ArrayList<>();
    private boolean playable;

    public static q a() {
        return INSTANCE;
    }

    /** Initialises the SDK for an app. */
    public synchronized void b(Context context, String appId) {
        playable = appId != null && !appId.isEmpty();
    }

    public a_2 b() {
        return config;
    }

    public synchronized void a(e_2 listener) {
        listeners.add(listener);
    }

    /** Whether an ad is ready to play. */
    public synchronized boolean c() {
        return playable;
    }

    /** Plays an ad: start and end, or unavailable. */
    public synchronized void d() {
        for (e_2 l : new ArrayList<>(listeners)) {
            if (playable) {
                l.d();
                l.a(false);
            } else {
                l.a("No ad available");
            }
        }
    }
}
