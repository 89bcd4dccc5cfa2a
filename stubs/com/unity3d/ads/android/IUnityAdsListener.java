/*
 * Stand-in for the Unity Ads SDK (a plain replacement for the ad network's SDK): init with a
 * non-empty game id makes it ready to show in any non-empty zone; showing reports shown, the
 * video and hidden. It plays no ads.
 */
package com.unity3d.ads.android;

public interface IUnityAdsListener {
    void onHide();

    void onShow();

    void onVideoStarted();

    void onVideoCompleted(String itemKey, boolean skipped);

    void onFetchCompleted();

    void onFetchFailed();
}
