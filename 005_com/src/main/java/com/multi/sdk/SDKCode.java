/*
 * Integer result codes for network, initialization, login, logout, payment, anti-addiction,
 * real-name, exit and data-submission outcomes. The values are not a plain sequence: no constant
 * here takes 6 or 7, and pay cancel is 20 rather than following pay fail.
 */
package com.multi.sdk;

public class SDKCode {
    public static final int CODE_NO_NETWORK = 0;//无网络
    public static final int CODE_INIT_SUCCESS = 1;//初始化成功
    public static final int CODE_INIT_FAIL = 2;//初始化失败
    public static final int CODE_UNINIT = 3;//未初始化
    public static final int CODE_LOGIN_SUCCESS = 4;//登录成功
    public static final int CODE_LOGIN_FAIL = 5;//登录失败
    public static final int CODE_LOGOUT_SUCCESS = 8;//登出成功
    public static final int CODE_LOGOUT_FAIL = 9;//登出失败
    public static final int CODE_PAY_SUCCESS = 10;//支付成功
    public static final int CODE_PAY_FAIL = 11;//支付失败
    public static final int CODE_PAY_CANCEL = 20;//支付取消
    public static final int CODE_ANTI_ADDICTION_QUERY = 13;//防沉迷查询
    public static final int CODE_REAL_NAME_REGIST = 12;//实名制
    public static final int CODE_DESTORY = 14;//销毁
    public static final int CODE_NO_3RD_EXIT_PROVIDER = 15;//渠道没有退出功能
    public static final int CODE_EXIT = 16;//退出
    public static final int CODE_SUBMIT_DATA_SUCCESS = 17;//上传数据成功
    public static final int CODE_EXIT_CANCEL = 18;//退出取消
    public static final int CODE_SUBMIT_DATA_FAIL = 18;//上传数据失败
    public static final int CODE_ACCESS_SUCCESS = 19;//接入成功
    public static final int CODE_BIND_SUCCESS = 21;

    /**
     * Negative codes from -10001 to -10004 mark failed server checks and login verification, kept
     * apart from the small non-negative event codes above.
     */
    public static final int CODE_HTTP_FAIL = -10001;//HTTP检查失败
    public static final int CODE_HTTP_ERROR = -10002;//HTTP检查表示无效
    public static final int CODE_LOGIN_ERROR = -10003;//登录表示无效
    public static final int CODE_LOGIN_VERIFY_ERROR = -10004;//登录校验失败
}
