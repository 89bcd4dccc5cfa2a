package com.ucweb.union.net;

/** Sends requests. */
public interface NetClient {
    Call newCall(Request request);

    /** One request, sent once. */
    interface Call {
        /** Sends the request off the calling thread and reports to callback. */
        void enqueue(NetCallback callback);
    }
}
