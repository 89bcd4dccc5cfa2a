package com.ucweb.union.ads.common.monitor;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.base.event.EventBus;

/** Logs every ad event that passes on the SDK's bus. */
public final class EventMonitor {
    public static EventMonitor instance;

    public EventMonitor(EventBus bus) {
        bus.register(this);
    }

    public void onEventMainThread(AdEvent event) {
        AdEnvironment.log("EventMonitor", "Ad[%s] event %d%s", event.requestId, event.code,
                event.error != null ? " " + event.error : "");
    }
}
