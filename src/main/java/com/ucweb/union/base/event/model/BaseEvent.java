package com.ucweb.union.base.event.model;

/** An event with its source and a code. */
public class BaseEvent {
    private final Object source;
    public final int code;

    public BaseEvent(Object source, int code) {
        this.source = source;
        this.code = code;
    }

    public boolean isFrom(Object o) {
        return source == o;
    }
}
