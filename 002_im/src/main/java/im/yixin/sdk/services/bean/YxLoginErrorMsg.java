/*
 * Login failure code and message, with no getters; AppActivity logs it through Gson.
 */
package im.yixin.sdk.services.bean;

/**
 * 登录失败原因
 */
public class YxLoginErrorMsg {
    private int code;
    private String msg;

    public YxLoginErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
