/*
 * Scheduled by VungleAdAdapter.load(). When run, it posts a loaded event (1001) to the adapter's
 * bus if q.a().c() returns true, and otherwise a NO_FILL error event (1000); both events carry the
 * adapter's requestId.
 */
package com.ucweb.union.ads.mediation.adapter.vungle;

import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.AdError;
import com.vungle.publisher.q;

final class VungleLoadTask implements Runnable {
    private VungleAdAdapter adapter;

    VungleLoadTask(VungleAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (q.a().c()) {
            this.adapter.eventBus.post(new AdEvent(this.adapter, 1001, this.adapter.requestId));
        } else {
            this.adapter.eventBus.post(new AdEvent(this.adapter, 1000, this.adapter.requestId, AdError.NO_FILL));
        }
    }
}
