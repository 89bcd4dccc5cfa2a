package com.ucweb.union.ads;

/** What the app hears of an ad it loads: each call names the ad it is about. */
public interface AdListener {
    void onAdLoaded(Object ad);

    void onAdShowed(Object ad);

    void onAdClosed(Object ad);

    void onAdClicked(Object ad);

    void onAdError(Object ad, AdError error);
}
