/*
 * Runs queued network tasks one at a time as a state machine driven by LoadEvents on an EventBus.
 * enqueue registers the queue and posts a start event when the queue is idle. The handler then
 * steps through states until a request is in flight. TaskQueueCallback later posts a state-4 event
 * carrying the outcome. For example, a ready task with a request goes 1, 2, 3, and the loop stops.
 * A response it accepts then arrives as (4, 0), which removes the task, posts TaskResultEvent(id,
 * 1000), and returns to state 2 if more tasks wait.
 */
package com.ucweb.union.ads.common.queue;

import com.ucweb.union.base.event.EventBus;
import com.ucweb.union.base.event.model.LoadEvent;
import com.ucweb.union.base.util.StringUtils;
import com.ucweb.union.net.NetCallback;
import com.ucweb.union.net.NetClient;
import com.ucweb.union.net.Request;

import java.util.LinkedList;
import java.util.Queue;

public final class TaskQueue {

    /**
     * One callback instance is reused for every request this queue sends.
     */
    private final NetCallback callback = new TaskQueueCallback(this);
    final EventBus eventBus;
    private final NetClient factory;
    final Queue tasks;
    /**
     * Zero means no next state; each loop pass clears it so that a case which sets nothing ends
     * the loop.
     */
    private int state;

    public TaskQueue(EventBus eventBus, NetClient factory) {
        this.eventBus = eventBus;
        this.factory = factory;
        this.tasks = new LinkedList();
    }

    public final void enqueue(QueueTask task) {
        this.tasks.add(task);
        // Registration doubles as the running flag: if the queue is already registered, the new
        // task just waits behind the current one.
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
            this.eventBus.post(new LoadEvent(this, 1, 0));
        }
    }

    // States: 1 start, 2 check head task, 3 send its request, 4 finish head task.
    // The loop stops while a request is in flight (result 1) or when no state is left.
    public final void onEventMainThread(LoadEvent event) {
        if (event.isFor(this)) {
            this.state = event.state;

            int lastResult = event.result;
            do {
                int currentState = this.state;
                this.state = 0;
                switch (currentState) {
                    case 1:
                        this.state = 2;
                        lastResult = 0;
                        break;
                    case 2: {
                        // With no head task or an empty key, the queue goes to state 4 with result
                        // -1. A ready task goes to state 3 with 0. A task that is not ready goes
                        // to state 4 with 2.
                        currentState = -1;
                        int nextState = 4;
                        QueueTask task = (QueueTask) this.tasks.peek();
                        if (task != null && !StringUtils.isEmpty(task.getKey())) {
                            final boolean ready = task.isReady();
                            nextState = ready ? 3 : 4;
                            currentState = ready ? 0 : 2;
                        }
                        this.state = nextState;
                        lastResult = currentState;
                        break;
                    }
                    case 3: {
                        QueueTask task = (QueueTask) this.tasks.peek();
                        Request request = task.getRequest();
                        if (request == null) {
                            this.state = 4;
                            lastResult = -1;
                        } else {
                            // The call completes asynchronously, and the head task stays queued
                            // until its state-4 event arrives.
                            this.factory.newCall(request).enqueue(this.callback);
                            lastResult = 1;
                        }
                        break;
                    }
                    case 4: {
                        // The head task is removed only here, so peek in states 2 and 3 and in the
                        // callback all see the same task.
                        String id = ((QueueTask) this.tasks.poll()).getId();
                        // Results 0 and 2 post code 1000, and -1 posts 1001. A task that was not
                        // ready therefore also reports 1000.
                        switch (lastResult) {
                            case 0:
                            case 2:
                                this.eventBus.post(new TaskResultEvent(id, 1000));
                                break;
                            case -1:
                                this.eventBus.post(new TaskResultEvent(id, 1001));
                                break;
                        }
                        if (!this.tasks.isEmpty()) {
                            this.state = 2;
                            lastResult = 0;
                        } else {
                            // Unregistering marks the queue idle, so the next enqueue restarts it
                            // from state 1.
                            this.eventBus.unregister(this);
                        }
                        break;
                    }
                }
            } while (lastResult != 1 && this.state != 0);
        }
    }
}
