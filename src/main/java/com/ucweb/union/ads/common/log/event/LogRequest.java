/*
 * The contract for one kind of log upload: where to send it, which app and cache it belongs to,
 * and how to judge the response.
 */
package com.ucweb.union.ads.common.log.event;

import com.ucweb.union.ads.common.log.cache.LogFileCache;
import com.ucweb.union.net.NetworkResponse;

public interface LogRequest {

    boolean isSuccess(NetworkResponse response);

    String getAppId();
    String buildUrl();

    LogFileCache getCache();
}
