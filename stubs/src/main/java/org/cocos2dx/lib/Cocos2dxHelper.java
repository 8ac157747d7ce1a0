/* Stand-in for the cocos2d-x engine's helper: hands out the running engine activity. */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    public static Activity getActivity() {
        return Cocos2dxActivity.sContext;
    }
}
