/*
 * Contract for work run by TaskQueue: a non-empty key and isReady gate sending, getRequest
 * supplies the call, and accept or execute receive its outcome.
 */
package com.ucweb.union.ads.common.queue;

import com.ucweb.union.net.NetworkException;
import com.ucweb.union.net.Request;
import com.ucweb.union.net.NetworkResponse;

public interface QueueTask {

    void execute(Request request, NetworkException error);

    boolean accept(NetworkResponse response);

    String getId();

    String getKey();

    boolean isReady();

    Request getRequest();
}
