/*
 * Stand-in for the vivo account service (sign-in, role report, exit dialog), which is not published
 * as a Maven package: login signs in a local account and answers the registered account callback;
 * the role report keeps what it got; exit answers its confirm callback, as a player who confirms
 * the exit dialog.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class VivoUnionSDK {

    public interface AccountCallback {
        void onVivoAccountLogin(String userName, String openId, String authToken);
    }

    public interface ExitCallback {
        void onExitConfirm();
    }

    public static class RoleInfo {
        public final String roleId;
        public final String roleLevel;
        public final String roleName;
        public final String serverId;
        public final String serverName;

        public RoleInfo(String roleId, String roleLevel, String roleName, String serverId, String serverName) {
            this.roleId = roleId;
            this.roleLevel = roleLevel;
            this.roleName = roleName;
            this.serverId = serverId;
            this.serverName = serverName;
        }
    }

    private static AccountCallback accountCallback;
    private static long lastOpenId = 70000;
    /** What the game last passed in. */
    public static String appId;
    public static RoleInfo lastRoleInfo;

    public static void initSdk(Context context, String id) {
        appId = id;
    }

    public static void registerAccountCallback(Activity activity, AccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        long openId = ++lastOpenId;
        accountCallback.onVivoAccountLogin("vivo" + openId, String.valueOf(openId), UUID.randomUUID().toString());
    }

    public static void reportRoleInfo(RoleInfo roleInfo) {
        lastRoleInfo = roleInfo;
    }

    public static void exit(Activity activity, ExitCallback callback) {
        callback.onExitConfirm();
    }
}
