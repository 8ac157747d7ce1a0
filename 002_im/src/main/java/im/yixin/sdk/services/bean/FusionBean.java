/*
 * Gson target for server replies, filled by field name, so renaming a field breaks parsing of that
 * key; absent keys stay null, or 0 for the int fields.
 */
package im.yixin.sdk.services.bean;

/**
 * 易信服务端应答：code 为 "1" 表示成功，data 为易信用户 ID
 */
public class FusionBean {
    private String code;
    private String msg;
    private String data;
    /**
     * Read on success by HttpProxy.userInfoV2, which stores its birthday.
     */
    private RealNameInfo realNameInfo;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public RealNameInfo getRealNameInfo() {
        return realNameInfo;
    }

    /**
     * 实名信息：proveStatus 为 1 表示已实名，birthday 形如 20000101
     */
    public static class RealNameInfo {
        private int proveStatus;
        private int age;
        private String birthday;

        public int getProveStatus() {
            return proveStatus;
        }

        public int getAge() {
            return age;
        }

        public String getBirthday() {
            return birthday;
        }
    }
}
