package com.ucweb.union.data.json;

import org.json.JSONObject;

/** Typed reads of a JSON object; a missing or mistyped field reads as "" or 0. */
public class JsonModel {
    protected final JSONObject object;

    public JsonModel(JSONObject object) {
        this.object = object != null ? object : new JSONObject();
    }

    public final String getString(String key) {
        return object.optString(key, "");
    }

    public final int getInt(String key) {
        return object.optInt(key, 0);
    }

    public final long getLong(String key) {
        return object.optLong(key, 0L);
    }
}
