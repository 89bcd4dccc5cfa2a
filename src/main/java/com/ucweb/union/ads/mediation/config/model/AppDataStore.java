/*
 * Preference store named "AppD" plus the build data suffix; ConfigFetcher reads Base64 config
 * blobs from it.
 */
package com.ucweb.union.ads.mediation.config.model;

import com.ucweb.union.base.app.BuildUtils;
import com.ucweb.union.data.PreferenceStore;

public class AppDataStore extends PreferenceStore {

    protected AppDataStore() {
        super("AppD" + BuildUtils.getDataSuffix());
    }
}
