/*
 * Stand-in for the Vungle publisher SDK (a plain replacement for the ad network's SDK under the
 * names the adapters import): init with a non-empty app id makes an ad playable; playing reports
 * start and end, and no ad reports unavailable. It plays no ads.
 */
package com.vungle.publisher;

/** Ad config: orientation, back button, sound. */
public final class a_2 {
    Orientation orientation = Orientation.autoRotate;
    boolean backButtonImmediatelyEnabled;
    boolean soundEnabled;

    public void a(Orientation orientation) {
        this.orientation = orientation;
    }

    public void b(boolean enabled) {
        backButtonImmediatelyEnabled = enabled;
    }

    public void a(boolean enabled) {
        soundEnabled = enabled;
    }
}
