/*
 * Stand-in for the Facebook Audience Network SDK (a plain replacement for the ad network's SDK
 * under the names the adapters import): a load answers loaded, or no fill (1001) when the
 * placement id is empty; show reports shown. It fetches no ads.
 */
package com.a.a;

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

    /** Answers listener for ad loaded for placement: loaded, or no fill for an empty placement. */
    static boolean answer(a_2 ad, String placement, d listener) {
        boolean filled = placement != null && !placement.isEmpty();
        if (filled) {
            listener.a(ad);
        } else {
            listener.a(ad, new c_2(1001, "No fill"));
        }
        return filled;
    }
}
