/*
 * In-memory key-value holder backed by a ParamMap with integer keys; getString reads key 1, giving
 * an empty string when unset.
 */
package com.ucweb.union.ads.common.prefs;

import com.ucweb.union.base.param.ParamMap;

public class AdsPrefs {
    public final ParamMap store = new ParamMap();

    public final void put(int i, Object obj) {
        this.store.put(i, obj);
    }

    public final String getString() {
        return (String) this.store.get(1, "");
    }
}
