/*
 * Tests HttpRequest against a local HTTP server that echoes the request method, User-Agent and
 * body with status 201, and delays replies under /slow by two seconds. A successful send must give
 * the server's status and bytes. An empty URL, a timeout, no active network and a cancel must each
 * give their own negative code, and a request reused after a cancel must report its new failure.
 */
package cn.uc.gamesdk.network.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private HttpServer server;
    private String url;

    /** Answers with what it got: method, user agent and body; under /slow only after two seconds. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and url is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The body is read fully before replying so that the echo holds everything that
                // was sent.
                in.transferTo(body);
            }
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
            }
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("User-Agent")
                    + " " + body.toString(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            // Using 201 rather than 200 shows that getCode passes on the server's own status.
            exchange.sendResponseHeaders(201, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void sendPostsTheBodyAndGivesTheServersAnswer() {
        HttpResponse response = new HttpRequest().setUrl(url + "/api").setUserAgent("ucgame/1.0")
                .send("k=v".getBytes(StandardCharsets.UTF_8));
        assertEquals(201, response.getCode());
        assertEquals("POST ucgame/1.0 k=v", new String(response.getData(), StandardCharsets.UTF_8));
    }

    @Test
    public void noUrlNoNetworkAndATimeoutAreErrorCodes() {
        // The expected codes are -20 for an empty URL and -5 when the timeout expires before the
        // two-second reply.
        assertEquals(-20, new HttpRequest().setUrl("").send(new byte[1]).getCode());
        assertEquals(-5, new HttpRequest().setUrl(url + "/slow").setTimeout(1).send(new byte[1]).getCode());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network is expected to make send report -3.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-3, new HttpRequest().setUrl(url + "/api").send(new byte[1]).getCode());
    }

    @Test
    public void cancelAbortsARunningSendAndAReusedRequestReportsItsOwnError() throws Exception {
        HttpRequest request = new HttpRequest().setUrl(url + "/slow");
        // Cancels from another thread after half a second, while send is still waiting on the slow
        // reply.
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            request.cancel();
        }).start();
        assertEquals(-11, request.send(new byte[1]).getCode());
        // The same request, now timing out, must give -5, so the earlier cancel does not carry
        // over.
        assertEquals(-5, request.setTimeout(1).send(new byte[1]).getCode());
    }
}
