/*
 * A single shared instance builds the request parameters on the calling thread, runs the GET on a
 * fresh thread, and posts each outcome back to the main looper, so listener calls and the page
 * launch happen on the main thread. A non-empty "url" in the JSON answer is opened with an
 * ACTION_VIEW intent and reported as success; an empty one, or an HTTP failure, goes to onFailure.
 */
package com.ralnerex.customservice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralnerex.customservice.utils.HttpManager;
import com.ralnerex.customservice.utils.PermissionUtil;
import com.ralnerex.customservice.utils.device.DeviceUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Customer service: asks the service server at host, off the main thread, for the service page of
 * this app, player and device, and opens the page it names.
 */
public class RalneRexService {
    /**
     * The shared instance, created lazily on the first getInstance call.
     */
    private static RalneRexService mRalneRexService;

    public interface OnServiceInitListener {
        void onSuccess();

        void onFailure(String msg);
    }

    public static RalneRexService getInstance() {
        if (mRalneRexService == null) {
            mRalneRexService = new RalneRexService();
        }
        return mRalneRexService;
    }

    public void init(final Context context, String appId, final String host, ServiceEntity entity, final OnServiceInitListener listener) {
        // toParams returns a fresh map, so the puts below leave the entity unchanged; entity and
        // listener must be non-null, as neither is checked.
        final Map<String, String> params = entity.toParams();
        params.put("appId", appId);
        params.put("gameVersion", DeviceUtils.getGameVersion(context));
        // Without the permission the imei key is left out of the request entirely rather than sent
        // empty.
        if (PermissionUtil.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            params.put("imei", DeviceUtils.getImei(context));
        }
        // Created on the calling thread, but bound to the main looper, so posts land on the main
        // thread whichever thread runs the HTTP callbacks.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpManager.get(host, params, new HttpManager.OnHttpCallBackListener() {
                    @Override
                    public void onSuccess(int statusCode, final JSONObject jsonObject) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // optString gives "" when the answer has no url key; that case
                                // fails with the whole answer text as the message.
                                String url = jsonObject.optString("url");
                                if (TextUtils.isEmpty(url)) {
                                    listener.onFailure(jsonObject.toString());
                                    return;
                                }
                                // FLAG_ACTIVITY_NEW_TASK lets the page open when context is not an
                                // Activity, such as an application context.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                listener.onSuccess();
                            }
                        });
                    }

                    @Override
                    public void onFailure(int statusCode, final String errorMsg) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // The status code is not passed on; the listener gets only the
                                // error text.
                                listener.onFailure(errorMsg);
                            }
                        });
                    }
                });
            }
        }).start();
    }
}
