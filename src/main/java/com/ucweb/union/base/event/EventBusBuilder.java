package com.ucweb.union.base.event;

public class EventBusBuilder {
    /** Logs subscriber failures and events nobody receives. */
    public boolean loggingEnabled = true;

    public EventBus build() {
        return new EventBus(this);
    }
}
