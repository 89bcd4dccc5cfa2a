/*
 * Describes an upload of client logs. The URL carries the shared device, app, network, locale and
 * time parameters, the log key, a millisecond timestamp, and a check value over the key and
 * timestamp. Any successful HTTP response counts as success. Unlike the app log request, it keeps
 * no per-install id and ignores the response body.
 */
package com.ucweb.union.ads.common.log.event;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.common.AdsCore;
import com.ucweb.union.ads.common.log.cache.LogFileCache;
import com.ucweb.union.net.NetworkResponse;
import com.ucweb.union.base.annotation.KeepInit;

@KeepInit
public class ClientLogRequest implements LogRequest {

    private final String appId;
    private final String logKey;

    private final LogFileCache cache;

    public ClientLogRequest(String appId, String logKey, LogFileCache cache) {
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
        final String timestamp = String.valueOf(System.currentTimeMillis());
        // Keeps the hash string from index 24 onward; the timestamp here must be the same one that
        // is sent as vno.
        final String chk = AdEnvironment.hash(logKey + timestamp + "YOUR_LOG_SALT").substring(24);
        return String.format("http://log.adsdk.example/log/client.log?%s&logkey=%s&vno=%s&chk=%s", baseParams, logKey, timestamp, chk);
    }

    @Override
    public final LogFileCache getCache() {
        return cache;
    }

    @Override
    public final boolean isSuccess(NetworkResponse response) {
        return response != null && response.isSuccessful();
    }
}
