/* Stand-in for the aggregator's init listener type: a channel plug-in tells it the init result. */
package com.belsanex.cn.ganga.base;

public interface IInitListener {
    void onResponse(String result, String message);
}
