/*
 * Shows a vivo splash ad, forcing the activity into portrait while it is up and restoring the
 * previous orientation afterwards. loadAd saves and changes the orientation through changeScreen,
 * then builds the splash with a 6000 ms fetch timeout. The dismiss and no-ad callbacks, and any
 * exception in loadAd, call resetScreen. The saved orientation/screen pair is shared between these
 * calls, and the sentinel -2 turns resetScreen into a no-op when nothing was saved or the values
 * were already restored. Every ad event is forwarded to AdSDK.
 */
package com.ixtedor.sdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.FrameLayout;

import com.mix.app.utils.XLog;
import com.ixtedor.sdk.ad.ISplashAd;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashADListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.Map;

public class VIVOSplashAd extends ISplashAd implements SplashADListener {

    private VivoSplashAd vivoSplashAd;
    private Activity mactivity;
    // -2 means no saved orientation to restore
    private int orientation = -2;
    private int screen = -2;

    public VIVOSplashAd(String source, String spaceId) {
        super(source, spaceId);
    }

    /**
     * Acts only when the current configuration is not portrait, saving both the configuration and
     * the requested orientation. An UNSPECIFIED request is replaced by the matching fixed value,
     * so the restore pins the orientation the activity actually had. Example: a landscape activity
     * with UNSPECIFIED saves ORIENTATION_LANDSCAPE and SCREEN_ORIENTATION_LANDSCAPE.
     */
    private void changeScreen() {
        if (mactivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            orientation = mactivity.getResources().getConfiguration().orientation;
            screen = mactivity.getRequestedOrientation();
            if (screen == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                switch (orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        screen = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        screen = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                }
            }

            // Besides requesting portrait, the configuration object itself is marked portrait at
            // once.
            mactivity.getResources().getConfiguration().orientation = Configuration.ORIENTATION_PORTRAIT;
            mactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void resetScreen(){
        // Either field still at -2 means changeScreen saved nothing, because the activity was
        // already portrait, or the values were already restored.
        if(orientation == -2 || screen == -2) {
            return;
        }
        mactivity.getResources().getConfiguration().orientation = orientation;
        mactivity.setRequestedOrientation(screen);
        // Resetting both to -2 makes a later call, such as a dismiss after a failure, leave the
        // orientation alone.
        orientation = -2;
        screen = -2;
    }

    @Override
    public void loadAd(Activity activity, FrameLayout container, Map<String, String> params) {
        try {
            mactivity = activity;
            changeScreen();
            SplashAdParams.Builder builder = new SplashAdParams.Builder();
            builder.setFetchTimeout(6000);
            builder.setTitle(" ");
            builder.setDesc("  ");
            String slotId = params.get("posId");
            XLog.d( "loadAd: VIVOSplashAd id=" + slotId );
            // No separate load or show call follows the construction; later progress arrives only
            // through the listener callbacks.
            vivoSplashAd = new VivoSplashAd(activity, slotId, this, builder.build());
            AdSDK.getInstance().adLoad(this);
        } catch (Exception e) {
            // A failure while building the ad is reported like a missing ad and undoes the
            // portrait change.
            e.printStackTrace();
            AdSDK.getInstance().adFailed(this, e.getMessage());
            resetScreen();
        }
    }

    @Override
    public void onADDismissed() {
        AdSDK.getInstance().adClosed(this);
        // The portrait lock is lifted before the splash view is removed.
        resetScreen();
        if (vivoSplashAd != null) {
            vivoSplashAd.removeSplashView();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e("AD Sdk", String.format("onNoAD: code=%s, msg=%s", adError.getErrorCode(), adError.getErrorMsg()));
        AdSDK.getInstance().adFailed(this, adError.getErrorMsg());
        resetScreen();
    }

    @Override
    public void onADPresent() {
        AdSDK.getInstance().adShow(this);
    }

    @Override
    public void onADClicked() {
        AdSDK.getInstance().adClicked(this);
    }

    @Override
    public void destroy() {

    }
}
