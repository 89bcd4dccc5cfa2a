/*
 * Collects the model, OS release and SDK level once at construction and renders them as key=value
 * pairs joined by backticks. This is the same format LogRecord uses, so the text can be appended
 * to each record.
 */
package com.ucweb.union.ads.common.log.event;

import android.os.Build;

import com.ucweb.union.base.SdkConstants;

import java.util.HashMap;
import java.util.Map;

public final class DeviceInfo {

    /**
     * Because this is a HashMap, the order of the three pairs in the output is not fixed.
     */
    private final Map params = new HashMap<>();

    public DeviceInfo() {
        params.put("model", Build.MODEL);
        params.put("sys_ve", Build.VERSION.RELEASE);
        params.put("sys_sdk", String.valueOf(SdkConstants.SDK_INT));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        boolean first = true;
        for (Map.Entry<String, String> ent : ((Map<String, String>) params).entrySet()) {
            if (first) {
                first = false;
            } else {
                sb.append('`');
            }
            sb.append(ent.getKey()).append('=').append(ent.getValue());
        }

        return sb.toString();
    }
}
