package com.ucweb.union.base.event;

/**
 * The SDK's event bus: post hands an event to every registered object's public
 * onEventMainThread method taking that event's type, on the main thread.
 */
public class EventBus {
    private final de.greenrobot.event.EventBus bus;

    EventBus(EventBusBuilder builder) {
        bus = de.greenrobot.event.EventBus.builder()
                .logSubscriberExceptions(builder.loggingEnabled)
                .logNoSubscriberMessages(builder.loggingEnabled)
                .sendNoSubscriberEvent(false)
                .sendSubscriberExceptionEvent(false)
                .build();
    }

    public static EventBusBuilder builder() {
        return new EventBusBuilder();
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
