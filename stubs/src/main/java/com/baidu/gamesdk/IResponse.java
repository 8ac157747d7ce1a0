/* Stand-in for the Baidu game SDK's answer callback: a result code (0 is success), its text and extra data. */
package com.baidu.gamesdk;

public interface IResponse {
    void onResponse(int resultCode, String resultDesc, Object extraData);
}
