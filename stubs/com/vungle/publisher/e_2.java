/*
 * Stand-in for the Vungle publisher SDK (a plain replacement for the ad network's SDK under the
 * names the adapters import): init with a non-empty app id makes an ad playable; playing reports
 * start and end, and no ad reports unavailable. It plays no ads.
 */
package com.vungle.publisher;

/** Event listener: a(boolean) ad end, d() ad start, a(String) unavailable, b(boolean) video view, a(boolean,int,int) cached. */
public interface e_2 {
    void a(boolean wasCallToActionClicked);

    void d();

    void a(String reason);

    void b(boolean isCompletedView);

    void a(boolean isStreaming, int width, int height);
}
