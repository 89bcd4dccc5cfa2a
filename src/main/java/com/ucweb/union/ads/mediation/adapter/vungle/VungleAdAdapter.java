/*
 * Connects the Vungle publisher classes to the interstitial contract. load() runs VungleInitTask,
 * hands this e_2 implementation to q.a().a and schedules a VungleLoadTask to report fill. The
 * overridden callbacks turn into AdEvents on the shared bus: 1003 (close), 1002 (show) and 1000
 * (NO_FILL).
 */
package com.ucweb.union.ads.mediation.adapter.vungle;

import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.mediation.adapter.InterstitialProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.executor.BackgroundExecutor;
import com.vungle.publisher.e_2;
import com.vungle.publisher.q;

public class VungleAdAdapter extends InterstitialProvider implements e_2 {
    private VungleInitTask initTask;

    public VungleAdAdapter(String placement, AdConfig config) {
        super(placement, config);
    }

    @Override
    public final void show() {
        q.a().d();
    }

    @Override
    public final void load() {
        this.initTask = new VungleInitTask(this.context, this.adConfig);
        // run() is called directly, so this setup happens on the thread that called load(), before
        // the adapter is handed over below.
        this.initTask.run();
        q.a().a(this);
        // check whether an ad is playable after the refresh interval
        BackgroundExecutor.schedule(new VungleLoadTask(this), this.adConfig.getLong("refresh_interval"));
    }

    @Override
    public void a(boolean isComplete) {
        this.eventBus.post(new AdEvent(this, 1003, this.requestId));
    }

    @Override
    public void d() {
        this.eventBus.post(new AdEvent(this, 1002, this.requestId));
    }

    @Override
    public void a(String msg) {
        // The msg text is not passed on; every call reports the same NO_FILL error.
        this.eventBus.post(new AdEvent(this, 1000, this.requestId, AdError.NO_FILL));
    }

    @Override
    public void b(boolean isAdEnd) {
    }

    @Override
    public void a(boolean isStream, int width, int height) {
    }
}
