/*
 * Adapts the ISdkProxy interface onto XSDK. initsdk registers XSDK listeners for login, logout,
 * payment and game exit, which turn XSDK callbacks into EagleInitListener calls with fixed numeric
 * codes, then initialises XSDK and reports init success straight away. login and switchLogin share
 * one private login method, which records in the isSwitch field whether a switch was asked for.
 * The login callback reads that field to choose between onLoginResult and onSwitchAccount. initsdk
 * must come first, because the callbacks it registers dereference the listener it stores. Most
 * lifecycle and mobile-binding methods do nothing.
 */
package com.zenvovia.proxy.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.zenvovia.proxy.ISdkProxy;
import com.zenvovia.proxy.help.ActivityHelper;
import com.zenvovia.proxy.help.Objects;
import com.zenvovia.proxy.help.SdkConfig;
import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.IPlugin;
import com.dalrerio.mixsdk.sdk.PayParams;
import com.dalrerio.mixsdk.sdk.UserExtraData;
import com.dalrerio.mixsdk.sdk.listeners.EagleBindMobileListener;
import com.dalrerio.mixsdk.sdk.platform.EagleInitListener;
import com.dalrerio.mixsdk.sdk.platform.EaglePlatform;
import com.dalrerio.mixsdk.sdk.verify.EagleToken;
import com.gamesdk.sdk.api.XSDK;
import com.gamesdk.sdk.api.XSDKListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DramaSdkImpl implements ISdkProxy {

    /**
     * Set by initsdk and used by the login, logout and pay callbacks, so it is null until initsdk
     * runs.
     */
    private EagleInitListener initListener;
    /**
     * Method names that isSupport reports as available; matching is exact and case-sensitive.
     */
    private String[] supports;
    /**
     * When true, every login uses XSDK login mode 3, whether or not a switch was requested.
     */
    private boolean isSilentLogin;
    /**
     * True while a switch is requested or after a successful login, so the next successful login
     * callback is reported as an account switch. It is cleared by a logout success, by an
     * unparseable login result and by each call to login().
     */
    private boolean isSwitch;

    public DramaSdkImpl() {
        supports = new String[]{"switchLogin", "logout", "exit"};
        isSilentLogin = false;
        isSwitch = false;
    }

    @Override
    public String getChannelId() {
        return "278163722";
    }

    @Override
    public void initsdk(Activity activity, String appId, Map<String, String> results, EagleInitListener initListener) {
        this.initListener = initListener;
        if (results != null) {
            // Only the exact string "true" enables silent login; a null map leaves the constructor
            // default of false.
            this.isSilentLogin = !TextUtils.isEmpty(results.get("X_SILENT_LOGIN")) && "true".equals(results.get("X_SILENT_LOGIN"));
        }
        XSDK.setLoginListener(new XSDKListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null object, or a missing or mistyped uid, userName or accessToken, throws or
                // skips here and falls through to the failure report below.
                if (jsonObject != null) {
                    try {
                        EagleToken token = new EagleToken();
                        token.setUserID(jsonObject.getLong("uid"));
                        token.setUsername(jsonObject.getString("userName"));
                        token.setToken(jsonObject.getString("accessToken"));
                        // For example, login() sets isSwitch to false, so the first success calls
                        // onLoginResult(4, token) and flips isSwitch to true. A later success with
                        // no login() call in between goes to onSwitchAccount.
                        if (!isSwitch) {
                            DramaSdkImpl.this.initListener.onLoginResult(4, token);
                            isSwitch = true;
                        } else {
                            DramaSdkImpl.this.initListener.onSwitchAccount(token);
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                isSwitch = false;
                DramaSdkImpl.this.initListener.onLoginFail(5, "login fail");
            }

            @Override
            public void onFail(String s) {
                DramaSdkImpl.this.initListener.onLoginFail(5, "login fail");
            }
        });
        XSDK.setLogoutListener(new XSDKListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Clearing isSwitch makes the next successful login a fresh login rather than a
                // switch.
                isSwitch = false;
                DramaSdkImpl.this.initListener.onLogout();
            }

            @Override
            public void onFail(String s) {
            }
        });
        XSDK.setPayResultListener(new XSDKListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DramaSdkImpl.this.initListener.onPayResult(10, "pay success");
            }

            @Override
            public void onFail(String s) {
                DramaSdkImpl.this.initListener.onPayResult(11, "pay fail");
            }
        });
        // Both outcomes of the exit flow end the app, so the game cannot stay running after the
        // exit prompt.
        XSDK.setGameExitListener(new XSDKListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                exitApp();
            }

            @Override
            public void onFail(String s) {
                exitApp();
            }
        });
        EagleSDK.getInstance().setContext(activity);
        // An appId that cannot be parsed is passed as -1, the fallback given to toInt. The
        // orientation flag is true only when the Game_Orientation config is exactly "landscape".
        XSDK.initSDK(activity, SdkConfig.getConfig("IP"), Objects.toInt(appId, -1), "landscape".equals(SdkConfig.getConfig("Game_Orientation")));
        // Init success is reported as soon as initSDK returns, without waiting for any XSDK
        // callback.
        DramaSdkImpl.this.initListener.onInitResult(1, "init success");
    }

    @Override
    public void switchLogin(Activity activity) {
        login(activity, true);
    }

    @Override
    public void logout(Activity activity) {
        XSDK.Logout(activity);
    }

    @Override
    public void exitSdk(Activity activity) {
        XSDK.gameLogout(activity);
    }

    @Override
    public boolean isSupport(String method) {
        for (int i = 0; i < supports.length; i++) {
            if (supports[i].equals(method)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IPlugin getPlugin(int funcType) {
        return EaglePlatform.getInstance().getPlugin(funcType);
    }

    @Override
    public boolean isBindMobile() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void login(Activity activity) {
        login(activity, false);
    }

    @Override
    public void bindMobile(String mobile, String code, String exist, EagleBindMobileListener bindMobileListener) {
    }

    @Override
    public void openBindMobilePage(Activity activity, String userId, EagleBindMobileListener bindMobileListener) {
    }

    @Override
    public void sendBMVerifyCode(String mobile, EagleBindMobileListener bindMobileListener) {
    }

    @Override
    public void openCustomerService() {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public void pay(Activity activity, PayParams payParams) {
        // Maps PayParams onto the XSDK order keys. The outcome arrives later through the pay
        // listener registered in initsdk, as code 10 for success or 11 for failure.
        HashMap params = new HashMap();
        params.put("product_id", payParams.getProductId());
        params.put("product_name", payParams.getProductName());
        params.put("cp_order_id", payParams.getGameOrderID());
        params.put("product_price", payParams.getMoney());
        params.put("currency", payParams.getCurrency());
        params.put("game_server_name", payParams.getServerName());
        params.put("game_player_name", payParams.getRoleName());
        params.put("pay_notify_url", payParams.getPayNotifyUrl());
        params.put("cp_extension", payParams.getExtension());
        XSDK.Order(activity,params);
    }

    /**
     * Finishes the activities tracked by ActivityHelper before the process is terminated.
     */
    private void exitApp() {
        ActivityHelper.killAllActivity();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Stores the switch flag before starting login so the login callback can tell a switch from a
     * fresh login. The mode passed is 3 for silent login, otherwise 2 for a switch and 1 for a
     * normal login.
     */
    private void login(Activity activity, boolean isSwitch) {
        this.isSwitch = isSwitch;
        if (isSilentLogin) {
            XSDK.login(activity, 3);
        } else {
            XSDK.login(activity, isSwitch ? 2 : 1);
        }
    }
}
