package com.ucweb.union.ads;

import com.ucweb.union.ads.mediation.config.model.AdConfig;

/** Whether the Facebook Audience Network SDK's ad classes are in the app. */
public final class FacebookSupport {
    public static boolean isBannerAvailable() {
        return AdEnvironment.hasClass("com.a.a.g");
    }

    public static boolean isInterstitialAvailable() {
        return AdEnvironment.hasClass("com.a.a.j");
    }

    /** Mode 2 reports impressions and clicks by local broadcast, which needs the support library. */
    public static boolean isNativeAvailable(AdConfig config) {
        return AdEnvironment.hasClass("com.a.a.s") && (config.getInt("mode") != 2
                || AdEnvironment.hasClass("android.support.v4.content.LocalBroadcastManager"));
    }
}
