/*
 * Login result handed to the game; AppActivity serializes it with Gson, so these field names
 * become the JSON keys the JS side receives.
 */
package im.yixin.sdk.services.bean;

/**
 * 下发给游戏的登录结果
 */
public class YxLogincallBack {
    private String uid;
    private String userId;
    private String token;
    private boolean realName;
    private String birthday;
    private int age;

    public YxLogincallBack(String uid, String userId, String token, boolean realName, String birthday, int age) {
        this.uid = uid;
        this.userId = userId;
        this.token = token;
        this.realName = realName;
        this.birthday = birthday;
        this.age = age;
    }
}
