package cn.uc.gamesdk.network.http;

/**
 * A server's answer (HTTP status and body), or a local failure code below zero.
 */
public class HttpResponse {

    private final int code;
    private final byte[] data;

    private HttpResponse(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    public static HttpResponse create(int statusCode, byte[] data) {
        return new HttpResponse(statusCode, data);
    }

    public static HttpResponse error(int code, String message) {
        return new HttpResponse(code, null);
    }

    public int getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }
}
