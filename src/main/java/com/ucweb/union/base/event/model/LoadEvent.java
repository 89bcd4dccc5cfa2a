package com.ucweb.union.base.event.model;

/** Resumes the state machine of owner at state, with the last step's result. */
public class LoadEvent {
    private final Object owner;
    public final int state;
    public final int result;

    public LoadEvent(Object owner, int state, int result) {
        this.owner = owner;
        this.state = state;
        this.result = result;
    }

    public boolean isFor(Object o) {
        return owner == o;
    }
}
