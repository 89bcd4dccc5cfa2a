/*
 * Stand-in for the AdColony SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a zone configured with a non-empty id is active; showing reports the video
 * started and finished. It plays no ads.
 */
package com.b.a;

/** A video ad of a zone. */
public final class bc extends aa {
    private ac listener;

    public bc(String zoneId) {
        super(zoneId);
    }

    public bc a(ac listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the ad when its zone is active: started, then finished. */
    public void f() {
        if (listener != null && "active".equals(u.c(zoneId))) {
            listener.b(this);
            listener.a(this);
        }
    }
}
