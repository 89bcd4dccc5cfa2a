/*
 * Preference store named "UnionD" plus the build data suffix; the private constructor lets only
 * this class create it.
 */
package com.ucweb.union.ads.mediation.config.model;

import com.ucweb.union.base.app.BuildUtils;
import com.ucweb.union.data.PreferenceStore;

public class UnionStore extends PreferenceStore {

    private UnionStore() {
        super("UnionD" + BuildUtils.getDataSuffix());
    }
}
