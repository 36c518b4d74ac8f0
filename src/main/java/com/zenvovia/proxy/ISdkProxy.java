/*
 * Declares the calls a channel SDK answers for the game: setup through initsdk, then account,
 * phone-binding, payment and data calls, plus Activity lifecycle and result callbacks for the host
 * to forward. SdkManager.initSdk builds a DramaSdkImpl as the one instance and calls initsdk on it
 * before handing it out through getSdk, so the other calls assume initsdk has already run.
 */
package com.zenvovia.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dalrerio.mixsdk.sdk.IPlugin;
import com.dalrerio.mixsdk.sdk.PayParams;
import com.dalrerio.mixsdk.sdk.UserExtraData;
import com.dalrerio.mixsdk.sdk.listeners.EagleBindMobileListener;
import com.dalrerio.mixsdk.sdk.platform.EagleInitListener;

import java.util.Map;

/**
 * One channel's SDK as the game sees it.
 */
public interface ISdkProxy {

    String getChannelId();

    /**
     * results is the params map SdkManager.initSdk receives, passed on unchanged, and appId is its
     * gameId.
     */
    void initsdk(Activity activity, String appId, Map<String, String> results, EagleInitListener initListener);

    void login(Activity activity);

    void switchLogin(Activity activity);

    void logout(Activity activity);

    void exitSdk(Activity activity);

    boolean isSupport(String method);

    IPlugin getPlugin(int funcType);

    boolean isBindMobile();

    void bindMobile(String mobile, String code, String exist, EagleBindMobileListener bindMobileListener);

    void openBindMobilePage(Activity activity, String userId, EagleBindMobileListener bindMobileListener);

    void sendBMVerifyCode(String mobile, EagleBindMobileListener bindMobileListener);

    void openCustomerService();

    void submitExtraData(UserExtraData extraData);

    void pay(Activity activity, PayParams payParams);

    /**
     * The callbacks below share the names and arguments of the Activity callbacks, so the host can
     * forward each one directly.
     */
    void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);
}
