/*
 * Payment failure code and message; the code is a string, and it is "-1" when FcmPayUtil's check
 * threw.
 */
package im.yixin.sdk.services.bean;

/**
 * 支付失败原因
 */
public class YxPayFaildInfo {
    private String code;
    private String msg;

    public YxPayFaildInfo(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
