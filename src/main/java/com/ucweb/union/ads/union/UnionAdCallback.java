package com.ucweb.union.ads.union;

import com.ucweb.union.ads.AdError;

/** What a union loader reports to its adapter, on the main thread. */
public interface UnionAdCallback {
    void onAdLoaded(UnionAdResponse response);

    void onAdShown();

    void onAdClosed();

    void onAdClicked();

    void onAdError(AdError error);
}
