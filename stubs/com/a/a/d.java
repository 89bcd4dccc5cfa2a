/*
 * Stand-in for the Facebook Audience Network SDK (a plain replacement for the ad network's SDK
 * under the names the adapters import): a load answers loaded, or no fill (1001) when the
 * placement id is empty; show reports shown. It fetches no ads.
 */
package com.a.a;

/** Ad listener: a(ad, error) failed, a(ad) loaded, b(ad) clicked. */
public interface d {
    void a(a_2 ad, c_2 error);

    void a(a_2 ad);

    void b(a_2 ad);
}
