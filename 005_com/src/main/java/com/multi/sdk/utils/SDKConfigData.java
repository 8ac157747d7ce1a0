package com.multi.sdk.utils;

import java.util.Map;

/**
 * The channel parameters of assets/developer_config.properties; empty when the file is missing.
 */
public class SDKConfigData {
    private Map<String, String> configs;

    public SDKConfigData(Map<String, String> configs) {
        this.configs = configs;
    }

    public boolean isEmpty() {
        return configs == null || configs.isEmpty();
    }

    /**
     * Returns null for a key that is not set.
     */
    public String getString(String key) {
        return configs == null ? null : configs.get(key);
    }
}
