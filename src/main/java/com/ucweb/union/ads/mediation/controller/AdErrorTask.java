/*
 * Holds an ad key and an AdError built at construction, and on run hands them to the controller's
 * dispatchError. AdController submits it to BackgroundExecutor for its no-network and
 * collected-request failures.
 */
package com.ucweb.union.ads.mediation.controller;

import com.ucweb.union.ads.AdError;

final class AdErrorTask implements Runnable {
    private final String adKey;
    private final AdError error;
    private final AdController controller;

    public AdErrorTask(AdController host, String adKey, int code, String message) {
        this.controller = host;
        this.adKey = adKey;
        this.error = new AdError(code, message);
    }

    @Override
    public final void run() {
        this.controller.dispatchError(this.adKey, this.error);
    }
}
