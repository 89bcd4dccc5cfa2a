/*
 * Preference store whose name is the app package name followed by "_preferences".
 */
package com.ucweb.union.ads.common.prefs;

import com.ucweb.union.base.app.BuildUtils;
import com.ucweb.union.data.PreferenceStore;

public class AdsPreferences extends PreferenceStore {

    protected AdsPreferences() {
        super(BuildUtils.getPackageName() + "_preferences");
    }
}
