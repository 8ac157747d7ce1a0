/*
 * Sends one byte-array body to a URL through HttpURLConnection and wraps the status code and the
 * whole response body in an HttpResponse. Callers set it up with the chained setters and then call
 * send. send checks the network, runs doRequest, and turns each failure into an error response
 * with a code. The fields connection and cancelled are shared by doRequest, cancel and send. That
 * lets cancel disconnect a running request, and send then reports it as cancelled rather than as a
 * network error.
 */
package cn.uc.gamesdk.network.http;

import android.text.TextUtils;

import cn.uc.gamesdk.util.IOUtil;
import cn.uc.gamesdk.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * 请求封装（GET和POST请求）
 */
public class HttpRequest {

    public static enum HttpMethod {
        GET, POST
    }

    private static final String CHANNEL_TAG = "UC";
    
    /**
     * The constructor passes this to setTimeout, which turns it into 10000 ms.
     */
    private static final int DEFAULT_TIMEOUT_SECONDS = 10;
    
    private String        userAgent;
    private HttpMethod    method;
    private String        url;
    /**
     * Used as both the connect timeout and the read timeout, so each phase gets the full value.
     */
    private int           timeoutMillis;
    private boolean       cancelled = false;
    private HttpURLConnection connection;

    /**
     * Only the timeout and method get defaults. url and userAgent stay null until set, so send
     * without setUrl returns error -20.
     */
    public HttpRequest() {
        this.setTimeout(DEFAULT_TIMEOUT_SECONDS);
        this.setMethod(HttpMethod.POST);
    }
    
    /**
     * 读取数据
     */
    private byte[] readStream(InputStream in) throws IOException {
        // 循环读取流数据
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks until read returns -1, so the whole body is held in memory
        // before it is returned.
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = in.read(buffer, 0, buffer.length)) != -1) {
            os.write(buffer, 0, len);
        }

        // The input stream is closed here as well, so the caller must not read from it again.
        byte[] data = os.toByteArray();
        IOUtil.close(os);
        IOUtil.close(in);

        return data;
    }

    /**
     * 请求实现
     */
    private HttpResponse doRequest(byte[] entry) throws IOException {
        // A new request is not cancelled, even when this object was used and cancelled before.
        this.cancelled = false;
        // An empty or null URL fails with -20 before any connection is opened.
        if (TextUtils.isEmpty(this.url)) {
            return HttpResponse.error(-20, "请求地址为空");
        }

        HttpURLConnection conn;

        URL urlObj = new URL(this.url);
        // When the system has a default proxy, the connection goes through it; otherwise it
        // connects directly.
        Proxy proxy = this.getProxy();

        if (proxy != null) {
            conn = (HttpURLConnection) urlObj.openConnection(proxy);
        } else {
            conn = (HttpURLConnection) urlObj.openConnection();
        }

        // 设置连接属性
        conn.setRequestMethod(this.method.name());
        conn.setConnectTimeout(this.timeoutMillis);
        conn.setReadTimeout(this.timeoutMillis);

        conn.setDoOutput(true);
        conn.setUseCaches(false);


        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("User-Agent", userAgent);

        // save it. user may cancel request.
        this.connection = conn;

        HttpResponse response;
        // On an I/O failure, the connection is disconnected and the exception is rethrown, so send
        // can map it to -11 or -5.
        try {
            response = this.writeAndRead(entry);
        } catch (IOException e) {
            conn.disconnect();
            throw e;
        }

        // finish the request, and disconnect
        this.cancel();

        return response;
    }

    /**
     * 是否已经连接
     */
    private boolean isConnected() {
        // cancelled is set by cancel() and cleared when the next request starts.
        return !this.cancelled && this.connection != null;
    }

    /**
     * Writes the entry first and reads afterwards. For a status of 400 or more,
     * HttpURLConnection.getInputStream throws, so send reports -5 and no HttpResponse carries that
     * code.
     */
    private HttpResponse writeAndRead(byte[] entry) throws IOException {
        HttpURLConnection conn = this.connection;

        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        out.write(entry);

        out.flush();
        out.close();

        return HttpResponse.create(conn.getResponseCode(), this.readStream(conn.getInputStream()));
    }

    /**
     * android.net.Proxy returns a null host or port -1 when no proxy is set. For example, a host
     * with port 8080 becomes an HTTP proxy on port 8080.
     */
    private Proxy getProxy() {
        String proxyHost = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();

        if (proxyHost != null && -1 != port) {
            InetSocketAddress sa = new InetSocketAddress(proxyHost, port);
            return new Proxy(Proxy.Type.HTTP, sa);
        }

        return null;
    }

    /**
     * 设置超时
     *
     * @param seconds 超时时间，单位秒
     */
    public HttpRequest setTimeout(int seconds) {
        // Values of zero or less are ignored and keep the previous timeout. For example, 30
        // becomes 30000 ms. The product is an int, so it is exact only up to 2147483 seconds.
        if (seconds > 0) {
            this.timeoutMillis = seconds * 1000;
        }
        return this;
    }

    /**
     * 设置请求方法
     */
    public HttpRequest setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    /**
     * 设置请求url
     */
    public HttpRequest setUrl(String url) {
        // An empty or null URL is ignored, and the previous URL is kept.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        return this;
    }

    /**
     * 发送数据到服务器
     */
    public HttpResponse send(byte[] entry) {
        HttpResponse response;
        // Without a network it returns -3 and opens no connection.
        if (NetworkUtil.isAvailable()) {
            try {
                response = this.doRequest(entry);
            } catch (IOException e) {
                // If cancel ran during the request, the IOException from disconnect is reported as
                // -11. Any other I/O failure is reported as -5.
                response = this.cancelled ? HttpResponse.error(-11, "取消请求")
                        : HttpResponse.error(-5, "网络异常");
            }
        } else {
            response = HttpResponse.error(-3, "没有网络");
        }

        return response;
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // The connection state is read before cancelled is set, because isConnected returns false
        // once cancelled is true.
        boolean connected = this.isConnected();
        this.cancelled = true;
        if (connected) {
            this.connection.disconnect();
        }

        // connection is cleared in every case, so a second cancel does not disconnect again.
        this.connection = null;
    }

	/**
	 * An empty or null agent is ignored, and the previous one is kept.
	 */
	public HttpRequest setUserAgent(String userAgent) {
		if (!TextUtils.isEmpty(userAgent)) {
			this.userAgent = userAgent;
		}
		return this;
	}
}
