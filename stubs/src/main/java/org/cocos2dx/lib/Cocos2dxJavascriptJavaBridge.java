/* Stand-in for the cocos2d-x JavaScript bridge: no script engine runs here, so each script is logged under "Cocos2dxJS". */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.i("Cocos2dxJS", value);
        return 1;
    }
}
