/*
 * Lets ParamsTask read and fill the shared request params, enqueue setting requests, and resume
 * its host through start() on success or addLog() on failure.
 */
package com.ucweb.union.ads.mediation.task;

import com.ucweb.union.ads.common.queue.TaskQueue;
import com.ucweb.union.base.event.EventBus;
import com.ucweb.union.base.param.ParamMap;

public interface RequestHost {
    void addLog(String message);

    String getRequestId();

    String getAppId();

    EventBus getBus();

    TaskQueue getTaskQueue();

    ParamMap getParams();

    String getPlacementId();

    void start();
}
