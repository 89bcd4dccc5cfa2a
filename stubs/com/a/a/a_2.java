/*
 * Stand-in for the Facebook Audience Network SDK (a plain replacement for the ad network's SDK
 * under the names the adapters import): a load answers loaded, or no fill (1001) when the
 * placement id is empty; show reports shown. It fetches no ads.
 */
package com.a.a;

/** An ad. */
public interface a_2 {
    /** Loads the ad. */
    void a();
}
