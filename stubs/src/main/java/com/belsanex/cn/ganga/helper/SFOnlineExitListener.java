/* Stand-in for the aggregator's exit listener: the channel has no exit screen, or the player's choice on it. */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineExitListener {
    void onNoExiterProvide();

    void onSDKExit(boolean exit);
}
