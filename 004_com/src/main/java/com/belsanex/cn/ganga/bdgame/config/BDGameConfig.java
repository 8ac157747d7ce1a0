package com.belsanex.cn.ganga.bdgame.config;

import java.io.InputStream;
import java.util.Properties;

/**
 * The Baidu channel's settings, read once from bdgame.properties beside this class.
 */
public final class BDGameConfig {

    private static BDGameConfig instance;

    public String appId;
    public String appKey;
    /** 0 is landscape, any other value portrait. */
    public int orientation;
    /** 1 also signs the game in with the legacy credentials below. */
    public int oldDKSdkSupport;
    public String oldDKAppId;
    public String oldDKAppKey;
    /** 0 fetches the announcement during init. */
    public int announcementMode;

    private BDGameConfig(Properties p) {
        appId = p.getProperty("appId");
        appKey = p.getProperty("appKey");
        orientation = Integer.parseInt(p.getProperty("orientation"));
        oldDKSdkSupport = Integer.parseInt(p.getProperty("oldDKSdkSupport"));
        oldDKAppId = p.getProperty("oldDKAppId");
        oldDKAppKey = p.getProperty("oldDKAppKey");
        announcementMode = Integer.parseInt(p.getProperty("announcementMode"));
    }

    public static synchronized BDGameConfig getInstance() {
        if (instance == null) {
            Properties p = new Properties();
            InputStream in = BDGameConfig.class.getResourceAsStream("bdgame.properties");
            try {
                p.load(in);
                in.close();
            } catch (Exception e) {
                throw new IllegalStateException("bdgame.properties unreadable", e);
            }
            instance = new BDGameConfig(p);
        }
        return instance;
    }
}
