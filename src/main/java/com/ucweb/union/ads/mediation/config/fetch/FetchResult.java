/*
 * Event that ConfigFetcher posts to tell whether it decoded and parsed the stored config.
 */
package com.ucweb.union.ads.mediation.config.fetch;

public final class FetchResult {
    public boolean success;

    public FetchResult(boolean success) {
        this.success = success;
    }
}
