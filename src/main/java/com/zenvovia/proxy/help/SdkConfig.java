package com.zenvovia.proxy.help;

import com.dalrerio.mixsdk.sdk.EagleSDK;

import java.io.InputStream;
import java.util.Properties;

/**
 * The proxy's settings, read once from assets/zenvovia_sdk_config.properties through the context
 * that EagleSDK holds. A missing file or key gives null.
 */
public class SdkConfig {
    private static Properties config;

    public static String getConfig(String key) {
        if (config == null) {
            Properties loaded = new Properties();
            try (InputStream in = EagleSDK.getInstance().getContext().getAssets().open("zenvovia_sdk_config.properties")) {
                loaded.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Kept even when loading failed. A missing file is then tried only once, and every key
            // gives null afterwards.
            config = loaded;
        }
        return config.getProperty(key);
    }
}
