/*
 * Stores and retrieves the SUID in two places: SharedPreferences reached through EagleAnalyse's
 * CloudLadder, and a file handled by ExternalOverManager. read prefers the preferences value and
 * falls back to the file. save writes both, but only while preferences hold no SUID yet.
 */
package com.dalrerio.mixsdk.analyse.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dalrerio.mixsdk.analyse.sdk.EagleAnalyse;
import com.dalrerio.mixsdk.analyse.sdk.config.Const;
import com.dalrerio.mixsdk.sdk.utils.ExternalOverManager;

public class SUIDUtils {
    private static SUIDUtils mSUIDSuidUtils;
    private static String SUID = "suid";
    private SUIDUtils () {

    }
    public static SUIDUtils getInstance() {
        if (mSUIDSuidUtils == null) {
            mSUIDSuidUtils = new SUIDUtils();
        }
        return mSUIDSuidUtils;
    }

    /**
     * Ignores empty input and never overwrites: once preferences hold a SUID, later saves do
     * nothing. Preferences receive the value untrimmed, while the file receives the trimmed value.
     */
    public void save(String suid) {
        if (!TextUtils.isEmpty(suid)) {
            if (TextUtils.isEmpty(EagleAnalyse.getInstance().getCloudLadder().getSharedPreferencesUtils().read(SUID))) {
                EagleAnalyse.getInstance().getCloudLadder().getSharedPreferencesUtils().save(SUID, suid);
                ExternalOverManager.getInstance().write(EagleAnalyse.getInstance().getContext(), suid.trim(), Const.AnalyseFile.Analyse_file);
            }
        }
    }

    /**
     * Returns an empty string when CloudLadder is not yet available. Otherwise it returns the
     * preferences value, or the file's value when that is empty, with surrounding whitespace
     * removed.
     */
    public synchronized  String read() {
        String result = "";
        if (EagleAnalyse.getInstance().getCloudLadder() != null) {
            result = EagleAnalyse.getInstance().getCloudLadder().getSharedPreferencesUtils().read(SUID);
            if (TextUtils.isEmpty(result)) {

                String suid = ExternalOverManager.getInstance().read(EagleAnalyse.getInstance().getContext(), Const.AnalyseFile.Analyse_file);
                Log.d(Const.TAG, "read suid : " + suid);
                result = suid;
            }
            result = result.trim();
        }
        return result;
    }

    public String load() {
        String suid = read();
        if (suid == null) {
            save(suid);
        }
        return null;
    }
}
