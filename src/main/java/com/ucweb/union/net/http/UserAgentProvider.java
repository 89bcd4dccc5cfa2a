package com.ucweb.union.net.http;

import android.os.Build;

public final class UserAgentProvider {
    /** The user agent the SDK's web content and requests identify with. */
    public static String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + ") AppleWebKit/537.36 (KHTML, like Gecko) Mobile UnionAds/1.0";
    }
}
