/*
 * Describes an upload of app logs: it builds the signed collection URL, returns the cache whose
 * entries are sent, and judges a response by its body. The URL carries device, app, network,
 * locale and time parameters, a per-install id kept in preferences, a millisecond timestamp, and a
 * check value derived from the log key, that id and the timestamp.
 */
package com.ucweb.union.ads.common.log.event;

import android.content.pm.PackageInfo;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.common.AdsCore;
import com.ucweb.union.ads.common.log.cache.LogFileCache;
import com.ucweb.union.ads.common.prefs.AdsPreferences;
import com.ucweb.union.net.NetworkResponse;
import com.ucweb.union.base.annotation.KeepInit;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.base.util.PackageUtils;
import com.ucweb.union.base.util.StringUtils;

import java.io.IOException;

@KeepInit
public class AppLogRequest implements LogRequest {

    private final String appId;
    private final String logKey;

    private final LogFileCache cache;

    public AppLogRequest(String appId, String logKey, LogFileCache cache) {
        this.appId = appId;
        this.logKey = logKey;
        this.cache = cache;
    }

    @Override
    public final String getAppId() {
        return appId;
    }

    @Override
    public final String buildUrl() {
        final String baseParams = AdsCore.infoBuilder().withDevice().withApp().withNetwork().withLocale().withTime()
                .toQuery(appId);
        final AdsPreferences pf = ServiceLocator.get(AdsPreferences.class);
        // The id is read on every call and created only the first time, so later uploads reuse the
        // same value.
        String uuid = pf.getString("union^uid", "");
        if (StringUtils.isEmpty(uuid)) {
            final PackageInfo pi = PackageUtils.getPackageInfo();
            // Uses the package's first install time when package info is available, otherwise the
            // current time, written in hex; for example, 1000 ms becomes "3e8".
            final long timeMillis = pi != null ? pi.firstInstallTime : System.currentTimeMillis();
            uuid = Long.toHexString(timeMillis) + '-' + AdEnvironment.generateId();
            pf.putString("union^uid", uuid);
        }
        final String timestamp = String.valueOf(System.currentTimeMillis());
        // The check covers the key, the id and the same timestamp that is sent as vno, and keeps
        // the hash string from index 24 onward; a hash shorter than 24 characters would make
        // substring throw.
        final String chk = AdEnvironment.hash(logKey + uuid + timestamp + "YOUR_APP_LOG_SALT").substring(24);

        return String.format("http://applog.adsdk.example/collect?zip=gzip&%s&app=%s&uuid=%s&vno=%s&chk=%s",
            baseParams, logKey, uuid, timestamp, chk);
    }

    @Override
    public final LogFileCache getCache() {
        return cache;
    }

    @Override
    public final boolean isSuccess(NetworkResponse response) {
        if (response == null || !response.isSuccessful()) {
            return false;
        }
        String respStr = null;
        try {
            // An IOException leaves respStr null, so the upload counts as failed.
            respStr = response.body.string();
        } catch (IOException e) {
        }
        // Success needs both a successful HTTP status and a body that starts with "retcode=0".
        return !StringUtils.isEmpty(respStr) && respStr.startsWith("retcode=0");
    }
}
