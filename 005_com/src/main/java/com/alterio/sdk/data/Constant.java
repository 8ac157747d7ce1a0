/*
 * Holds two constant API base URLs, a main one and a sandbox one.
 */
package com.alterio.sdk.data;

public class Constant {
    public static final String ddlInitUrl = "https://passport.gamevendor.example/api/";
    public static final String ddlSandBoxUrl = "https://sandbox.gamevendor.example/api/";
}
