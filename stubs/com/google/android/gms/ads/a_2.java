/*
 * Stand-in for the AdMob SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a load answers loaded, or no fill when the ad unit id is empty; show reports
 * shown. It fetches no ads.
 */
package com.google.android.gms.ads;

/** Ad listener: a() opened, b() loaded, a(int) failed to load, c() closed, d() left the app. */
public abstract class a_2 {
    public void a() {
    }

    public void b() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }
}
