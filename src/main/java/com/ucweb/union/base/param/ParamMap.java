package com.ucweb.union.base.param;

import java.util.HashMap;
import java.util.Map;

/** Values keyed by integer ids. */
public class ParamMap {
    public final Map<Integer, Object> map = new HashMap<>();

    public void put(int key, Object value) {
        map.put(key, value);
    }

    /** The value under key, or def when there is none. */
    public Object get(int key, Object def) {
        Object value = map.get(key);
        return value != null ? value : def;
    }

    public static Object read(ParamMap params, int key, Object def) {
        return params != null ? params.get(key, def) : def;
    }

    public static boolean has(ParamMap params, int key) {
        return params != null && params.map.get(key) != null;
    }
}
