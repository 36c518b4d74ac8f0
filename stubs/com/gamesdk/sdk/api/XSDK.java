/*
 * Stand-in for the channel's sign-in and billing service (com.gamesdk XSDK), which is not published
 * as a package. initSDK records its arguments; login signs in a local guest account (mode 2, a
 * switch, signs in another one) and answers {"uid", "userName", "accessToken"}, or fails before
 * initSDK; Logout and gameLogout answer their listeners; Order answers unpaid, and only a test's
 * own call to setPaid makes it answer paid.
 */
package com.gamesdk.sdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class XSDK {
    private static XSDKListener loginListener;
    private static XSDKListener logoutListener;
    private static XSDKListener payResultListener;
    private static XSDKListener gameExitListener;
    private static boolean inited;
    private static boolean paid;
    private static long account;
    private static long lastUid = 10000;

    /** What the game last passed in. */
    public static String host;
    public static int gameId;
    public static boolean landscape;
    public static int lastLoginMode;
    public static HashMap lastOrder;

    public static void setLoginListener(XSDKListener listener) {
        loginListener = listener;
    }

    public static void setLogoutListener(XSDKListener listener) {
        logoutListener = listener;
    }

    public static void setPayResultListener(XSDKListener listener) {
        payResultListener = listener;
    }

    public static void setGameExitListener(XSDKListener listener) {
        gameExitListener = listener;
    }

    public static void initSDK(Activity activity, String ip, int id, boolean isLandscape) {
        host = ip;
        gameId = id;
        landscape = isLandscape;
        inited = true;
    }

    public static void login(Activity activity, int mode) {
        lastLoginMode = mode;
        if (!inited) {
            loginListener.onFail("sdk is not initialised");
            return;
        }
        if (account == 0 || mode == 2) {
            account = ++lastUid;
        }
        JSONObject user = new JSONObject();
        try {
            user.put("uid", account);
            user.put("userName", "guest" + account);
            user.put("accessToken", UUID.randomUUID().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        loginListener.onSuccess(user);
    }

    public static void Logout(Activity activity) {
        account = 0;
        logoutListener.onSuccess(new JSONObject());
    }

    public static void gameLogout(Activity activity) {
        gameExitListener.onSuccess(new JSONObject());
    }

    public static void Order(Activity activity, HashMap params) {
        lastOrder = params;
        if (paid) {
            payResultListener.onSuccess(new JSONObject(params));
        } else {
            payResultListener.onFail("unpaid");
        }
    }

    /** For tests only: whether orders are answered as paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
