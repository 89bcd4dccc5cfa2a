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
            // setZone runs only when canShow is true, so an unshowable ad never switches zone.
            // Either false result posts NO_FILL.
            boolean ok = UnityAds.canShow() && UnityAds.setZone(this.adapter.requestInfo.getString("placement_id"));
            if (ok) {
                this.adapter.sdkConfig.post(new AdEvent(this.adapter, 1001, this.adapter.placementName));
            } else {
                this.adapter.sdkConfig.post(new AdEvent(this.adapter, 1000, this.adapter.placementName, AdError.NO_FILL));
            }
        } catch (Throwable e) {
            String tag = UnityAdAdapter.TAG;
        }
    }
}
