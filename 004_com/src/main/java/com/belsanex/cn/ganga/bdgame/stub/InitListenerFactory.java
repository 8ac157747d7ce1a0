package com.belsanex.cn.ganga.bdgame.stub;

import com.belsanex.cn.ganga.base.IInitListener;

/**
 * Holds the aggregator's init listener for this plug-in. None is registered here, so it stays null.
 */
final class InitListenerFactory {

    private static IInitListener initListener;

    static IInitListener getInitListener() {
        return initListener;
    }
}
