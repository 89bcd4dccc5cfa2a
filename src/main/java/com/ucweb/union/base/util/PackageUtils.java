package com.ucweb.union.base.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ucweb.union.ads.AdEnvironment;

public final class PackageUtils {
    /** The host app's package info, or null when the package manager cannot give it. */
    public static PackageInfo getPackageInfo() {
        try {
            return AdEnvironment.context.getPackageManager().getPackageInfo(AdEnvironment.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
