package com.ucweb.union.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;

import com.ucweb.union.ads.common.api.ApiResult;
import com.ucweb.union.ads.common.log.LogRegistry;
import com.ucweb.union.ads.common.log.event.LogRecord;
import com.ucweb.union.ads.mediation.MediationParams;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's environment: the app context, its folders, settings, logging and helpers. */
public final class AdEnvironment {
    /** The application context, set by UnionAdsSdk.start. */
    public static Context context;

    /** Gateway base URL the SDK's service hosts are sent to; unset means the hosts themselves. */
    static final String GATEWAY_URL = "union.gateway.url";
    /** Base64 public key that the app data payload's AES key is unwrapped with. */
    static final String CONFIG_KEY = "union.config.key";

    public static String getGatewayUrl() {
        return System.getProperty(GATEWAY_URL);
    }

    public static String getConfigKey(String def) {
        return System.getProperty(CONFIG_KEY, def);
    }

    public static String getRootDir() {
        return new File(context.getFilesDir(), "union_ads").getPath();
    }

    public static String joinPath(String[] parts) {
        return String.join(File.separator, parts);
    }

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Lower-case hex MD5 of text (32 characters). */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stable hash of this device and app. */
    public static String getUserHash() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return hash(androidId + "/" + context.getPackageName());
    }

    public static void log(String tag, String format, Object... args) {
        String message;
        try {
            message = String.format(format, args);
        } catch (IllegalFormatException e) {
            message = format;
        }
        Log.d(tag, message);
    }

    /** Hands a record to the log cache registered under name. */
    public static void send(String name, LogRecord record) {
        LogRegistry.INSTANCE.submit(name, record);
    }

    public static void stat(String action, String placement, Map kvs) {
        trackEvent(action, placement, null, kvs);
    }

    /** A mediation record of action for placement and advertiser, with the request's key/values. */
    public static void trackEvent(String action, String placement, String advertiser, Map kvs) {
        MediationParams record = new MediationParams(action, placement, advertiser);
        if (kvs != null) {
            for (Object e : kvs.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                record.putParam("kv_" + entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send("EVCoreBusinessMediation", record);
    }

    /** A mediation record of action for placement and advertiser with a result code. */
    public static void trackEvent(String action, String placement, String advertiser, int code) {
        MediationParams record = new MediationParams(action, placement, advertiser);
        record.putParam("code", String.valueOf(code));
        send("EVCoreBusinessMediation", record);
    }

    /**
     * Reads the settings servers' answer envelope {"code": 0, "message": "...", "data": {...}}:
     * its result, and its data (empty when there is none). A body that is not such JSON gives an
     * error result and null data.
     */
    public static Pair<ApiResult, JSONObject> parseBody(String body) {
        try {
            JSONObject json = new JSONObject(body);
            ApiResult result = new ApiResult(json.optInt("code", -1), json.optString("message"));
            JSONObject data = json.optJSONObject("data");
            return Pair.create(result, data != null ? data : new JSONObject());
        } catch (JSONException | NullPointerException e) {
            return Pair.create(new ApiResult(-1, "malformed body"), null);
        }
    }

    /** The values joined with ',' in their order. */
    public static String joinValues(List values) {
        StringBuilder sb = new StringBuilder();
        for (Object v : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(v);
        }
        return sb.toString();
    }

    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static Object invokeMethod(Object target, Class cls, String name, Class[] types, Object... args) throws Exception {
        Method method = cls.getMethod(name, types);
        return method.invoke(target, args);
    }

    /** Calls a static method by name; null when the class or method is not there. */
    public static Object invokeStatic(String className, String name, Class[] types, Object... args) {
        try {
            return invokeMethod(null, Class.forName(className), name, types, args);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAdColonyAvailable() {
        return hasClass("com.b.a.u");
    }

    /** True when the named class can be loaded: an ad network's SDK is in the app. */
    static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
