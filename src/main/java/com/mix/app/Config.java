package com.mix.app;

import com.dalrerio.mixsdk.sdk.EagleSDK;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's ad settings, read once from assets/mix_app_config.properties through the context that
 * EagleSDK holds. A missing key gives "".
 */
public class Config {
    private static Config config;
    private final Properties values = new Properties();

    public static Config getConfig() {
        if (config == null) {
            config = new Config();
            // EagleSDK must already hold a context, because the file is read on the first call.
            try (InputStream in = EagleSDK.getInstance().getContext().getAssets().open("mix_app_config.properties")) {
                config.values.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }
}
