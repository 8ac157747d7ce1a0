/*
 * Holds the single shared HttpProxy and the base address for requests; the yx.server property is
 * read on each call, so setting it redirects later requests.
 */
package im.yixin.sdk.base.utils;

/**
 * 易信服务端访问入口；系统属性 yx.server 可改指服务端地址（如测试服）
 */
public class ProxyUtils {
    private static final String SERVER = "https://www.publisher.example/";
    private static final HttpProxy httpProxy = new HttpProxy();

    public static HttpProxy getHttpProxy() {
        return httpProxy;
    }

    static String getServer() {
        return System.getProperty("yx.server", SERVER);
    }
}
