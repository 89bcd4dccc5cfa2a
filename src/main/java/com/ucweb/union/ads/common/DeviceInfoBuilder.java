/*
 * Collects fields on the device, OS, app, network, locale and time into a map keyed by numeric id.
 * Each with-method adds one group and returns the builder, so calls can be chained. build and
 * toQuery turn each id into its name by subtracting 100 and indexing the name table, giving a JSON
 * object or an encoded query string.
 */
package com.ucweb.union.ads.common;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.base.SdkConstants;
import com.ucweb.union.base.util.PackageUtils;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/** Fields that describe the device, OS, app, network, locale and time, keyed by id. */
public final class DeviceInfoBuilder {
    /** Field names by id; 107 the user hash, 108 the SDK's request format version. */
    private static final String[] NAMES = {"brand", "model", "os", "os_ver", "api", "pkg", "app_ver",
            "user_hash", "fmt", "net", "lang", "country", "tz", "ts", "app_id"};
    /**
     * Ids run from 100 to 114, so an id minus FIRST is its index in NAMES. An id outside that
     * range would throw ArrayIndexOutOfBoundsException.
     */
    private static final int FIRST = 100;

    /**
     * A TreeMap keeps ids ascending, so output fields follow NAMES order whatever order the
     * with-methods ran in; for example, 109 net comes before 110 lang.
     */
    public final Map<Integer, Object> params = new TreeMap<>();

    public DeviceInfoBuilder withDevice() {
        params.put(100, Build.BRAND);
        params.put(101, Build.MODEL);
        params.put(102, "android");
        params.put(103, Build.VERSION.RELEASE);
        params.put(104, SdkConstants.SDK_INT);
        return this;
    }

    public DeviceInfoBuilder withApp() {
        params.put(105, AdEnvironment.context.getPackageName());
        PackageInfo info = PackageUtils.getPackageInfo();
        // An app whose package info is missing gets an empty version rather than null.
        params.put(106, info != null ? info.versionName : "");
        return this;
    }

    public DeviceInfoBuilder withNetwork() {
        params.put(109, AdEnvironment.isNetworkAvailable(AdEnvironment.context) ? "on" : "off");
        return this;
    }

    public DeviceInfoBuilder withLocale() {
        Locale locale = Locale.getDefault();
        params.put(110, locale.getLanguage());
        params.put(111, locale.getCountry());
        return this;
    }

    public DeviceInfoBuilder withTime() {
        params.put(112, TimeZone.getDefault().getID());
        params.put(113, System.currentTimeMillis());
        return this;
    }

    /** The fields as a JSON object of names and values. */
    public JSONObject build() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<Integer, Object> e : params.entrySet()) {
            json.put(NAMES[e.getKey() - FIRST], e.getValue());
        }
        return json;
    }

    /** The fields and the app id as a URL query string. */
    public String toQuery(String appId) {
        // This puts 114 into params itself, so a later build also includes app_id.
        params.put(114, appId);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, Object> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(NAMES[e.getKey() - FIRST]).append('=').append(Uri.encode(String.valueOf(e.getValue())));
        }
        return sb.toString();
    }
}
