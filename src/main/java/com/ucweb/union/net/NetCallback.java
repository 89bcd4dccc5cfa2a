package com.ucweb.union.net;

public interface NetCallback {
    /** The server answered, whatever its status. */
    void onResponse(NetworkResponse response);

    /** No answer: the request could not be sent or read. */
    void onFailure(Request request, NetworkException error);
}
