/*
 * Preference store named "MediationD" plus the build data suffix. It can turn a stored JSON array
 * string into a queue of AdConfig entries.
 */
package com.ucweb.union.ads.mediation.config.model;

import com.ucweb.union.base.app.BuildUtils;
import com.ucweb.union.base.util.StringUtils;
import com.ucweb.union.data.PreferenceStore;

import java.util.ArrayDeque;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;

public class MediationStore extends PreferenceStore {

    protected MediationStore() {
        super("MediationD" + BuildUtils.getDataSuffix());
    }

    /**
     * Returns null when the value is missing or empty, is not valid JSON, or is an empty array.
     * Otherwise it returns the entries in array order.
     */
    public final Queue parseItems(String key) {
        String str = getString(key, null);

        if (!StringUtils.isEmpty(str)) {
            JSONArray array;

            try {
                array = new JSONArray(str);
            } catch (JSONException e) {
                array = null;
            }
            if (array != null && array.length() != 0) {
                ArrayDeque deque = new ArrayDeque(array.length());
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject yields null for elements that are not objects, so such an
                    // AdConfig wraps null rather than being skipped.
                    deque.add(new AdConfig(array.optJSONObject(i)));
                }
                return deque;
            }
        }
        return null;
    }
}
