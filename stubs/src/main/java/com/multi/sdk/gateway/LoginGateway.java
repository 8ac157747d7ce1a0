/*
 * Stand-in for the game's login server (POST .../tokeninfo, form fields appid, channelid, cinfo, device, sign). It runs
 * on 127.0.0.1 with a free port. It checks sign = MD5(appid + channelid + cinfo + appkey) (as is or lower-cased) with
 * the app key it was given, takes the channel's user from cinfo, makes a session token and answers in the channel's
 * format: 200 {"code":0,"data":{"uid","token"}}, 203 {"code":0,"data":{"id","token","name"}}, any other
 * {"code":0,"token","data":{"accountId","nickName"}}. A wrong sign or app answers {"code":1,"msg":..};
 * a cinfo without the channel's user answers HTTP 400.
 */
package com.multi.sdk.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Map;

import standin.Http;

public class LoginGateway implements HttpHandler {
    private static final String PATH = "/api/v1/tokeninfo";
    private final HttpServer server;
    private final String appId;
    private final String appKey;

    public LoginGateway(String appId, String appKey) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            Map<String, String> form = Http.form(exchange.getRequestBody());
            String channel = form.get("channelid");
            String signed = form.get("appid") + channel + form.get("cinfo") + appKey;
            String sign = form.get("sign");
            if (!appId.equals(form.get("appid")) || !(md5(signed).equals(sign) || md5(signed.toLowerCase()).equals(sign))) {
                answer = new JSONObject().put("code", 1).put("msg", "sign error").toString();
            } else {
                answer = answer(channel, new JSONObject(form.get("cinfo"))).toString();
            }
        } catch (Exception e) {
            status = 400;
            answer = "bad request: " + e;
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String channel, JSONObject cinfo) throws Exception {
        JSONObject data = new JSONObject();
        JSONObject answer = new JSONObject().put("code", 0).put("data", data);
        if ("200".equals(channel)) {
            String uid = cinfo.getString("UId");
            data.put("uid", uid).put("token", token(channel, uid));
        } else if ("203".equals(channel)) {
            String id = String.valueOf(Long.parseLong(md5(cinfo.getString("access_token")).substring(0, 8), 16));
            data.put("id", id).put("token", token(channel, id)).put("name", "360user" + id);
        } else {
            String accountId = md5(cinfo.getString("sid")).substring(0, 16);
            answer.put("token", token(channel, accountId));
            data.put("accountId", accountId).put("nickName", "uc" + accountId.substring(0, 6));
        }
        return answer;
    }

    private String token(String channel, String user) throws Exception {
        return md5(appId + ":" + channel + ":" + user);
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
