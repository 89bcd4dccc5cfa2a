/*
 * Does the Vungle setup for one load. It passes the context and the configured placement_id to
 * q.a().b, then takes the object returned by q.a().b() and sets Orientation.matchVideo and two
 * boolean options to true on it.
 */
package com.ucweb.union.ads.mediation.adapter.vungle;

import android.content.Context;

import com.ucweb.union.ads.mediation.adapter.DelayedTask;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.a_2;
import com.vungle.publisher.q;

public final class VungleInitTask implements DelayedTask {
    private final AdConfig config;
    private final Context context;

    public VungleInitTask(Context context, AdConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final void run() {
        q.a().b(this.context, this.config.getString("placement_id"));
        a_2 vungleConfig = q.a().b();
        vungleConfig.a(Orientation.matchVideo);
        vungleConfig.b(true);
        vungleConfig.a(true);
    }
}
