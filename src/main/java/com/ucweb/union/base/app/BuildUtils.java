package com.ucweb.union.base.app;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.base.SdkConstants;

/** Facts about the host app's build and the platform it runs on. */
public final class BuildUtils {
    /** The SDK's version, part of its cache names. */
    static final String VERSION = "1.0";
    /** Lowest API level the SDK supports. */
    static final int MIN_API = 9;

    public static String getPackageName() {
        return AdEnvironment.context.getPackageName();
    }

    /** Suffix of the SDK's data stores: debug builds keep their data apart from release data. */
    public static String getDataSuffix() {
        return isDebug() ? "_debug" : "";
    }

    public static String getVersionTag() {
        return VERSION.replace(".", "");
    }

    /** True when the host app is built debuggable. */
    public static boolean isDebug() {
        return (AdEnvironment.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void checkApiLevel() throws Exception {
        if (SdkConstants.SDK_INT < MIN_API) {
            throw new Exception("api_level_" + SdkConstants.SDK_INT);
        }
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }
}
