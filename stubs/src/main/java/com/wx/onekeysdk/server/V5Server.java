/*
 * Stand-in for the one-key platform's V5 server (a game server, not rebuilt), run on 127.0.0.1 with a free port.
 * The code's server URLs stay as written; the JVM's http.proxyHost/http.proxyPort settings point them here.
 * POST /sdk_service/process: CREATE_USER checks the UC session (sid) and answers the V5 user of that channel user;
 * CREATE_ORDER checks the user's token and the amount and answers a V5 order id.
 * GET /game_service/check_login: answers code 0 when the token is the user's, else 1. Requests are logged under "V5Server"
 * (a check_login once it is answered).
 */
package com.wx.onekeysdk.server;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import cn.uc.gamesdk.UCGameSdk;
import standin.Http;

public class V5Server {
    private static final String TAG = "V5Server";
    private final HttpServer server;
    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    public V5Server() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdk_service/process", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Http.json(exchange, process(Http.read(exchange.getRequestBody())));
            }
        });
        server.createContext("/game_service/check_login", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                Http.json(exchange, checkLogin(query));
                Log.i(TAG, "check_login " + query);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String process(String body) {
        Log.i(TAG, body);
        try {
            JSONObject request = new JSONObject(body);
            String type = request.getString("transType");
            JSONObject reply = new JSONObject().put("transType", type);
            String token = request.optString("token");
            if ("CREATE_USER".equals(type)) {
                if (!UCGameSdk.verifySession(token)) {
                    return refuse(reply, "1001", "UC session invalid");
                }
                String channelUserId = "uc" + token.substring(0, 8);
                String userId = userIds.get(channelUserId);
                if (userId == null) {
                    userId = String.valueOf(10001 + userIds.size());
                    userIds.put(channelUserId, userId);
                }
                tokens.put(userId, token);
                return reply.put("responseCode", "0000").put("message", "ok").put("userId", userId)
                        .put("channelUserId", channelUserId).put("channelUserName", "UC" + token.substring(0, 4))
                        .put("token", token).toString();
            }
            if ("CREATE_ORDER".equals(type)) {
                String gameOrderId = request.optString("gameOrderId");
                if (!token.equals(tokens.get(request.optString("userId")))) {
                    return refuse(reply, "2001", "user not logged in");
                }
                if (request.optInt("amount") <= 0 || gameOrderId.isEmpty()) {
                    return refuse(reply, "2002", "invalid amount or order");
                }
                return reply.put("responseCode", "0000").put("message", "ok").put("v5OrderId", "V5" + gameOrderId)
                        .put("gameOrderId", gameOrderId).toString();
            }
            return refuse(reply, "9001", "unknown transType");
        } catch (Exception e) {
            return "{\"transType\":\"\",\"responseCode\":\"9000\",\"message\":\"bad request\"}";
        }
    }

    private String refuse(JSONObject reply, String code, String message) throws Exception {
        Log.i(TAG, "refused " + code + " " + message);
        return reply.put("responseCode", code).put("message", message).toString();
    }

    private synchronized String checkLogin(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        boolean valid = params.get("token") != null && params.get("token").equals(tokens.get(params.get("userId")));
        return "{\"code\":" + (valid ? 0 : 1) + "}";
    }
}
