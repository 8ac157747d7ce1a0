/*
 * Stand-in for the Yixin game server, on 127.0.0.1 at a free port: user sync (mix/userInfoV2), the anti-addiction pay
 * check (mix/fcmPayCheck) and the heartbeat (mix/heartbeat). Form posts in, JSON {code, msg, data, realNameInfo} out;
 * code "1" is success. Yixin user ids are given out per channel user; real-name data is what prove() was told. Pay is allowed to proved adults.
 */
package im.yixin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Http;

public class YxServer implements HttpHandler {
    private final HttpServer server;
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Map<String, String> birthdays = new ConcurrentHashMap<>();
    /** Yixin user ids, one per heartbeat received */
    public final List<String> heartbeats = new CopyOnWriteArrayList<>();

    public YxServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mix/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Records the real-name check of a Yixin user, born on yyyyMMdd. */
    public void prove(String uid, String birthday) {
        birthdays.put(uid, birthday);
    }

    /** Full years of age today, or -1 for a user not proved. */
    private int age(String uid) {
        String b = birthdays.get(uid);
        if (b == null) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - Integer.parseInt(b.substring(0, 4));
        return (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(b.substring(4)) ? years - 1 : years;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = Http.form(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        JSONObject answer = new JSONObject();
        try {
            if (path.endsWith("/userInfoV2")) {
                String third = p.get("thirdUserId");
                if (isEmpty(third) || isEmpty(p.get("session")) || isEmpty(p.get("yxGameId"))) {
                    answer.put("code", "0").put("msg", "参数错误");
                } else {
                    synchronized (users) {
                        if (!users.containsKey(third)) {
                            users.put(third, String.valueOf(100001 + users.size()));
                        }
                    }
                    String uid = users.get(third);
                    int age = age(uid);
                    answer.put("code", "1").put("data", uid).put("realNameInfo", new JSONObject().put("proveStatus", age < 0 ? 0 : 1)
                            .put("age", Math.max(age, 0)).put("birthday", age < 0 ? "" : birthdays.get(uid)));
                }
            } else if (path.endsWith("/fcmPayCheck")) {
                int age = age(String.valueOf(p.get("uid")));
                if (age < 0) {
                    answer.put("code", "2").put("msg", "未实名认证，不能充值");
                } else if (age < 18) {
                    answer.put("code", "3").put("msg", "未成年人不能充值");
                } else {
                    answer.put("code", "1").put("msg", "ok");
                }
            } else if (path.endsWith("/heartbeat")) {
                heartbeats.add(String.valueOf(p.get("uid")));
                answer.put("code", "1");
            } else {
                answer.put("code", "404").put("msg", "no such api");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        Http.json(exchange, answer.toString());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
