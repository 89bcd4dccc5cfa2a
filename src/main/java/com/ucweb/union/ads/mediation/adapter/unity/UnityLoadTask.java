/*
 * Runs once after the configured refresh delay and turns the Unity SDK's state into a load result
 * on the adapter's bus: a loaded event (1001) or a NO_FILL error event (1000).
 */
package com.ucweb.union.ads.mediation.adapter.unity;

import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.unity3d.ads.android.UnityAds;

final class UnityLoadTask implements Runnable {
    private UnityAdAdapter adapter;

    UnityLoadTask(UnityAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        try {
            // setZone is only reached when canShow returns true, because of the &&; if either call
            // throws, the catch below means no event is posted.
            boolean ok = UnityAds.canShow() && UnityAds.setZone(this.adapter.adConfig.getString("placement_id"));
            if (ok) {
                this.adapter.eventBus.post(new AdEvent(this.adapter, 1001, this.adapter.requestId));
            } else {
                this.adapter.eventBus.post(new AdEvent(this.adapter, 1000, this.adapter.requestId, AdError.NO_FILL));
            }
        } catch (Throwable e) {
        }
    }
}
