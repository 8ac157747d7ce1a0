package com.multi.sdk;

/**
 * A user logged in through a channel and checked by the login server.
 */
public class LoginResult {
    private String cuid;
    private String name;
    private String username;
    private String channelId;
    private String token;

    public LoginResult(String cuid, String name, String username, String channelId, String token) {
        this.cuid = cuid;
        this.name = name;
        this.username = username;
        this.channelId = channelId;
        this.token = token;
    }

    public String getCuid() {
        return cuid;
    }

    public String getToken() {
        return token;
    }
}
