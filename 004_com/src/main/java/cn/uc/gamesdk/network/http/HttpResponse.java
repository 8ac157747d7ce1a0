package cn.uc.gamesdk.network.http;

/**
 * A server's answer (HTTP status and body), or a local failure code below zero with its message.
 */
public class HttpResponse {

    private final int code;
    private final String message;
    private final byte[] data;

    private HttpResponse(int code, String message, byte[] data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static HttpResponse create(int statusCode, byte[] data) {
        return new HttpResponse(statusCode, null, data);
    }

    public static HttpResponse error(int code, String message) {
        return new HttpResponse(code, message, null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public byte[] getData() {
        return data;
    }
}
