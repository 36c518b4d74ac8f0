/*
 * Stand-in for the channel SDK's game config (com.gamesdk SDKConfig), which is not published as a
 * package: a map of the game's settings.
 */
package com.gamesdk.sdk.common.config;

import java.util.HashMap;
import java.util.Map;

public class SDKConfig {
    private static final Map<String, String> gameConfig = new HashMap<>();

    public static void setGamgeConfig(String key, String value) {
        gameConfig.put(key, value);
    }

    public static String getGameConfig(String key) {
        return gameConfig.get(key);
    }
}
