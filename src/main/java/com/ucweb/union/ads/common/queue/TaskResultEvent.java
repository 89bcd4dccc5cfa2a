package com.ucweb.union.ads.common.queue;

/** A queued task has finished: 1000 done (or not due), 1001 failed. */
public final class TaskResultEvent {
    public final String id;
    public final int code;

    public TaskResultEvent(String id, int code) {
        this.id = id;
        this.code = code;
    }
}
