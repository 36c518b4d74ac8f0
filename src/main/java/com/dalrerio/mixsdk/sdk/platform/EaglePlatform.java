package com.dalrerio.mixsdk.sdk.platform;

import android.app.Activity;

import com.dalrerio.mixsdk.sdk.EagleSDK;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Creates the platform's plugins from the plugin list in assets/eagle_plugin_config.properties
 * (type = plugin class), each with the Activity that EagleSDK holds, and keeps them.
 */
public class EaglePlatform {
    private static EaglePlatform mEaglePlatform;
    private final Map<Integer, Object> plugins = new HashMap<>();

    public static EaglePlatform getInstance() {
        if (mEaglePlatform == null) {
            mEaglePlatform = new EaglePlatform();
        }
        return mEaglePlatform;
    }

    /**
     * The plugin of that type, created on first use; null when the list has none.
     */
    @SuppressWarnings("unchecked")
    public <T> T getPlugin(int type) {
        Object plugin = plugins.get(type);
        // Only successes are cached. A type with no entry, or a failed creation, rereads the file
        // on every call.
        if (plugin == null) {
            // Needs EagleSDK.setContext first, because the plugin is made with that activity.
            Activity activity = EagleSDK.getInstance().getContext();
            Properties list = new Properties();
            try (InputStream in = activity.getAssets().open("eagle_plugin_config.properties")) {
                list.load(in);
                String className = list.getProperty(String.valueOf(type));
                if (className != null) {
                    // Each listed class needs a public constructor that takes a single Activity.
                    plugin = Class.forName(className).getConstructor(Activity.class).newInstance(activity);
                    plugins.put(type, plugin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cast is unchecked: if the caller's type does not match the listed class, a
        // ClassCastException comes at the caller's assignment.
        return (T) plugin;
    }
}
