package com.dalrerio.mixsdk.sdk.did;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id: ANDROID_ID, or where the device has none, an id made once and kept.
 */
public class RalneRexUtils {

    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty. In that case a random UUID is made once and kept in
        // private preferences, so it lasts until the app's data is cleared.
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("ralnerex_did", Context.MODE_PRIVATE);
            id = prefs.getString("did", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("did", id).apply();
            }
        }
        return id;
    }
}
