/*
 * Stores the current session, user id, birthday and role fields as PreferUtils string entries, one
 * key per field. Getters return "" when nothing was stored, and PreferUtils must be opened first.
 * HttpProxy writes the birthday, while FcmPayUtil and HeartbeatTask read the session and user id.
 */
package im.yixin.sdk.base.utils;

/**
 * 当前登录会话与角色信息
 */
public class SessionUtils {
    public static String getSession() { return PreferUtils.getString("session"); }
    public static void putSession(String session) { PreferUtils.putString("session", session); }
    public static String getThirdUserId() { return PreferUtils.getString("thirdUserId"); }
    public static void putThirdUserId(String id) { PreferUtils.putString("thirdUserId", id); }
    public static String getBirthday() { return PreferUtils.getString("birthday"); }
    public static void putBirthday(String birthday) { PreferUtils.putString("birthday", birthday); }
    public static String getRoleName() { return PreferUtils.getString("roleName"); }
    public static void putRoleName(String name) { PreferUtils.putString("roleName", name); }
    public static String getServiceName() { return PreferUtils.getString("serviceName"); }
    public static void putServiceName(String name) { PreferUtils.putString("serviceName", name); }
    public static String getLevel() { return PreferUtils.getString("level"); }
    public static void putLevel(String level) { PreferUtils.putString("level", level); }
}
