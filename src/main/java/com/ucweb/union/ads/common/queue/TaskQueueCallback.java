/*
 * Passes network outcomes to the head task of a TaskQueue, then posts a state-4 LoadEvent so the
 * queue finishes that task and moves on.
 */
package com.ucweb.union.ads.common.queue;

import com.ucweb.union.base.event.model.LoadEvent;
import com.ucweb.union.net.NetCallback;
import com.ucweb.union.net.NetworkException;
import com.ucweb.union.net.Request;
import com.ucweb.union.net.NetworkResponse;

final class TaskQueueCallback implements NetCallback {
    private TaskQueue queue;

    TaskQueueCallback(TaskQueue taskQueue) {
        this.queue = taskQueue;
    }

    @Override
    public final void onFailure(Request request, NetworkException error) {
        ((QueueTask) this.queue.tasks.peek()).execute(request, error);
        // A failure always finishes with result -1, which the queue reports as code 1001.
        this.queue.eventBus.post(new LoadEvent(this.queue, 4, -1));
    }

    @Override
    public final void onResponse(NetworkResponse response) {
        boolean accepted = ((QueueTask) this.queue.tasks.peek()).accept(response);
        // An accepted response maps to result 0 (code 1000), and a rejected one maps to -1 (code
        // 1001).
        this.queue.eventBus.post(new LoadEvent(this.queue, 4, accepted ? 0 : -1));
    }
}
