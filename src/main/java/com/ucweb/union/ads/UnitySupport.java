package com.ucweb.union.ads;

/** Whether the Unity Ads SDK is in the app. */
public final class UnitySupport {
    public static boolean isAvailable() {
        return AdEnvironment.hasClass("com.unity3d.ads.android.UnityAds");
    }
}
