/* Stand-in for the aggregator's pay listener: the order number, then paid or not. */
package com.belsanex.cn.ganga.helper;

public interface SFOnlinePayResultListener {
    void onOderNo(String orderNo);

    void onSuccess(String msg);

    void onFailed(String msg);
}
