/*
 * Stand-in for the Vungle publisher SDK (a plain replacement for the ad network's SDK under the
 * names the adapters import): init with a non-empty app id makes an ad playable; playing reports
 * start and end, and no ad reports unavailable. It plays no ads.
 */
package com.vungle.publisher;

public enum Orientation {
    matchVideo, autoRotate
}
