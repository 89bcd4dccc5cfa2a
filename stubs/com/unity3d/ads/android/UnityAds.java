/*
 * Stand-in for the Unity Ads SDK (a plain replacement for the ad network's SDK): init with a
 * non-empty game id makes it ready to show in any non-empty zone; showing reports shown, the
 * video and hidden. It plays no ads.
 */
package com.unity3d.ads.android;

import android.app.Activity;

public final class UnityAds {
    private static IUnityAdsListener listener;
    private static boolean ready;
    private static String zone;
    private static Activity current;

    /** The activity ads are shown over. */
    public static synchronized void changeActivity(Activity activity) {
        current = activity;
    }

    public static synchronized void init(Activity activity, String gameId, IUnityAdsListener l) {
        listener = l;
        ready = gameId != null && !gameId.isEmpty();
        if (ready) {
            l.onFetchCompleted();
        } else {
            l.onFetchFailed();
        }
    }

    public static synchronized boolean canShow() {
        return ready;
    }

    public static synchronized boolean setZone(String zoneId) {
        if (zoneId == null || zoneId.isEmpty()) {
            return false;
        }
        zone = zoneId;
        return true;
    }

    public static synchronized boolean show() {
        if (!ready || zone == null) {
            return false;
        }
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted(zone, false);
        listener.onHide();
        return true;
    }
}
