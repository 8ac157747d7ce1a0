package com.multi.sdk.utils;

/**
 * Answer of an HttpUtils request, on the main thread.
 */
public interface HttpCallBack {
    void doSucess(String result);

    /**
     * errorCode is the HTTP status, or -1 when no answer came.
     */
    void doFailure(String exception, int errorCode);
}
