/*
 * Passes role data to the user plugin only when the plugin exists and claims submitExtraData, and
 * remembers the data only in that case.
 */
package com.dalrerio.mixsdk.sdk.plugin;

import com.dalrerio.mixsdk.sdk.EagleUserAdapter;
import com.dalrerio.mixsdk.sdk.UserExtraData;
import com.dalrerio.mixsdk.sdk.platform.EaglePlatform;

/**
 * The user plugin (type 1) that EaglePlatform created, and the role data last submitted to it.
 */
public class EagleUser {
    public static final int PLUGIN_TYPE = 1;
    private static EagleUser mEagleUser;
    private UserExtraData userExtraData;

    public static EagleUser getInstance() {
        if (mEagleUser == null) {
            mEagleUser = new EagleUser();
        }
        return mEagleUser;
    }

    public void submitExtraData(UserExtraData extraData) {
        // Because getPlugin's cast is unchecked, this assignment throws ClassCastException when
        // type 1's class is not an EagleUserAdapter.
        EagleUserAdapter user = EaglePlatform.getInstance().getPlugin(PLUGIN_TYPE);
        if (user != null && user.isSupportMethod("submitExtraData")) {
            user.submitExtraData(extraData);
            // Set after the plugin call returns, so this stays null until a submission is
            // accepted.
            userExtraData = extraData;
        }
    }

    public UserExtraData getUserExtraData() {
        return userExtraData;
    }
}
