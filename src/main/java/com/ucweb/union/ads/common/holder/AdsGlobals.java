/*
 * Holds one shared AdsPrefs instance in a static field for process-wide use.
 */
package com.ucweb.union.ads.common.holder;

import com.ucweb.union.ads.common.prefs.AdsPrefs;

public abstract class AdsGlobals {
    public static final AdsPrefs prefs = new AdsPrefs();

}
