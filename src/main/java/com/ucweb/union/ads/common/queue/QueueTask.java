package com.ucweb.union.ads.common.queue;

import com.ucweb.union.net.NetError;
import com.ucweb.union.net.NetRequest;
import com.ucweb.union.net.NetworkResponse;

public interface QueueTask {

    void execute(NetRequest request, NetError error);

    boolean accept(NetworkResponse response);

    String getId();

    String getKey();

    boolean isReady();

    NetRequest getRequest();
}
