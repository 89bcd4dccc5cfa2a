/*
 * Gives AdRequestTask its event bus, task queue, adapter factory, app id and extra parameter, host
 * settings read by int key with a default, and the two callbacks that end each request.
 */
package com.ucweb.union.ads.mediation.task;

import com.ucweb.union.ads.common.queue.TaskQueue;
import com.ucweb.union.ads.mediation.adapter.BaseAdProvider;
import com.ucweb.union.ads.mediation.factory.AdapterFactory;
import com.ucweb.union.base.event.EventBus;

public interface AdTaskHost {
    EventBus getBus();

    Object getParam(int key, Object defaultValue);

    void reportError(String requestId, int code, String log);

    void reportLoaded(String requestId, BaseAdProvider adapter);

    TaskQueue getTaskQueue();

    AdapterFactory getAdapterFactory();

    String getAppId();

    String getExtraParam();
}
