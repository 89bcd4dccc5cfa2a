package com.ucweb.union.ads;

/** Whether the AdMob SDK's ad classes are in the app. */
public final class AdmobSupport {
    public static boolean isBannerAvailable() {
        return AdEnvironment.hasClass("com.google.android.gms.ads.AdView");
    }

    public static boolean isInterstitialAvailable() {
        return AdEnvironment.hasClass("com.google.android.gms.ads.j");
    }

    public static boolean isNativeAvailable() {
        return AdEnvironment.hasClass("com.google.android.gms.ads.c_2");
    }
}
