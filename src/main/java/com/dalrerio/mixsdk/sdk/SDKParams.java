package com.dalrerio.mixsdk.sdk;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings, from assets/eagle_developer_config.properties. A missing file or key gives
 * null.
 */
public class SDKParams {
	private final Properties values = new Properties();

	public SDKParams(Context context) {
		// A missing or unreadable file is only logged. The settings then stay empty, so every key
		// reads null.
		try (InputStream in = context.getAssets().open("eagle_developer_config.properties")) {
			values.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getString(String key) {
		return values.getProperty(key);
	}
}
