package com.ucweb.union.base;

import android.os.Build;

public final class SdkConstants {
    /** The platform's API level. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
