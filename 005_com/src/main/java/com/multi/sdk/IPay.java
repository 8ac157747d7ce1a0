package com.multi.sdk;

/**
 * Pay features of a channel plugin.
 */
public interface IPay {
    void pay(PayParams params);
}
