/*
 * Connects a Cordova web view to a platform ad plugin for banner, interstitial and rewarded video
 * ads, and reports results to JavaScript as document events. getAd fetches the plugin and caches
 * it on first success, reading the three ad unit ids from Config at the same time; each public ad
 * method goes through it. init registers a tracking listener that forwards every ad lifecycle
 * event as onAdTrackResult, then initializes the plugin and answers the JS callback. Load
 * callbacks show the ad as soon as it is ready. webView must be set before any event fires,
 * because fireEvent calls it directly.
 */
package BrareRix;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.dalrerio.mixsdk.sdk.IPlugin;
import com.dalrerio.mixsdk.sdk.platform.EaglePlatform;
import com.dalrerio.mixsdk.sdk.plugin.AdPlugin;
import com.mix.app.Config;
import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.IAd;
import com.ixtedor.sdk.base.ADListener;
import com.ixtedor.sdk.base.ISDKListener;
import com.ixtedor.sdk.base.InnerADListener;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

public class SeiyaAD {
    private static final String AD_Banner = "banner";
    private static final String AD_Video = "video";
    private static final String AD_Interstitial = "interstitial";
    private static final String AD_TRACK = "onAdTrackResult";
    /**
     * Set from outside; every fireEvent and fireEventByString call dereferences it, so it must be
     * non-null before any ad callback runs.
     */
    public CordovaWebView webView;
    /**
     * Holds the callback of the latest showBannerAd call; each call replaces the previous one.
     */
    private CallbackContext bannerPromise;
    /**
     * Builds a JSON string such as {"adtype":"video","msg":""}; fireEvent inserts it as a JS
     * object literal.
     */
    private String adResult(String adtype, String msg) {
        JSONObject res = new JSONObject();
        try {
            res.put("adtype", adtype);
            res.put("msg", msg);
        } catch (Exception e) { e.printStackTrace(); }
        return res.toString();
    }
    /**
     * Like adResult, but nests the ad's parameter object under "data" instead of a message string.
     */
    private String adTrackResult(String adtype, JSONObject adparams) {
        JSONObject res = new JSONObject();
        try {
            res.put("adtype", adtype);
            res.put("data", adparams);
        } catch (Exception e) { e.printStackTrace(); }
        return res.toString();
    }
    /**
     * Produces e.g.
     * javascript:cordova.fireDocumentEvent('onADClosed',{"adtype":"video","msg":""}); msg is
     * placed unquoted, so it must already be a valid JS expression such as adResult's JSON, or
     * null for an event with no argument.
     */
    private void fireEvent(String act, String msg) {
        String str = "javascript:cordova.fireDocumentEvent('" + act + "'";
        if (msg != null) str += "," + msg;
        str += ");";
        webView.loadUrl(str);
    }
    /**
     * Unlike fireEvent, msg is wrapped in single quotes so JS receives it as a string.
     */
    private void fireEventByString(String act, String msg) {
        String str = "javascript:cordova.fireDocumentEvent('" + act + "'";
        if (msg != null) str += ",'" + msg + "'";
        str += ");";
        webView.loadUrl(str);
    }

    /**
     * Logs at error level under the tag SeiyaAD, so these messages show even when lower levels are
     * filtered.
     */
    private void printLogs(String msg) {
        Log.e("SeiyaAD", "printLogs: " + msg);
    }

    private AdPlugin adPlugin;
    /**
     * The plugin and the three ad ids are looked up only once, when the plugin is first cached.
     * Until then the ids stay "". Returns null when the platform has no ad plugin or it does not
     * support "ad", and nothing is cached in that case, so the next call looks it up again.
     */
    public AdPlugin getAd() {
        if (adPlugin == null) {
            // 14 is the platform's plugin type id for the ad plugin
            IPlugin plugin = EaglePlatform.getInstance().getPlugin(14);
            // Returning before assignment leaves adPlugin null, which is what makes the next call
            // retry.
            if (plugin == null || !plugin.isSupportMethod("ad")) return null;
            adPlugin = (AdPlugin) plugin;

            // These keys are read only here, so a config change after the first successful lookup
            // is not picked up.
            bannerAid = Config.getConfig().getString("BannerId");
            insAid = Config.getConfig().getString("InterstitialId");
            videoAid = Config.getConfig().getString("RewardVideoId");
        }

        return adPlugin;
    }
    private boolean adIsInited = false;
    private String bannerAid = "", insAid = "", videoAid = "";

    /**
     * The aid is chosen by ad type from the cached ids; for an ad type other than the three
     * checked, the object has no "aid" key, and before getAd has cached the plugin the ids are
     * still "".
     */
    public JSONObject getAdParams(IAd ad) {
        String pid = ad.getPid();
        String spaceid = ad.getSpaceId();
        String type = ad.getAdType().type;
        JSONObject res = new JSONObject();
        try {
            res.put("spaceid", spaceid);
            res.put("pid", pid);
            res.put("type", type);

            if(ad.getAdType() == AdSDK.AdType.BANNER) {
                res.put("aid", bannerAid);
            } else if (ad.getAdType() == AdSDK.AdType.INTERSTITIAL) {
                res.put("aid", insAid);
            } else if (ad.getAdType() == AdSDK.AdType.VIDEO) {
                res.put("aid", videoAid);
            }
        } catch (Exception e) { e.printStackTrace(); }
        return res;
    }

    /**
     * Constant names are sent as the "adtype" field of onAdTrackResult events, so renaming one
     * changes what JS receives.
     */
    enum ADTrackType {
        adLoad, adReady, adShow, adFailed, adClicked, adClosed, playStarted, playCompleted, playError;
        @Override
        public String toString() {
            return super.toString();
        }
    }
    
    /**
     * The tracking listener is registered before init so that events raised during or right after
     * init are forwarded as well. adIsInited is set only inside the init callbacks, after the JS
     * callback has been answered. Without an ad plugin, init fails at once.
     */
    public void init(final Activity act, final CallbackContext callback) {
        if (getAd() == null) {
            callback.error("iad init failed");
            return;
        }
        // Each callback sends the same event name, onAdTrackResult, and the payload carries the
        // kind of event plus getAdParams of the ad; the failure strings of adFailed and playError
        // are not included.
        getAd().addAdTrackExtListener(new InnerADListener() {
            @Override
            public void adLoad(IAd ad) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.adLoad.toString(), getAdParams(ad)));
            }
            @Override
            public void adReady(IAd ad) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.adReady.toString(), getAdParams(ad)));
            }
            @Override
            public void adShow(IAd ad) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.adShow.toString(), getAdParams(ad)));
            }
            @Override
            public void adFailed(IAd ad, String s) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.adFailed.toString(), getAdParams(ad)));
            }
            @Override
            public void adClicked(IAd ad) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.adClicked.toString(), getAdParams(ad)));
            }
            @Override
            public void adClosed(IAd ad) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.adClosed.toString(), getAdParams(ad)));
            }
            @Override
            public void playStarted(IAd ad) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.playStarted.toString(), getAdParams(ad)));
            }
            @Override
            public void playCompleted(IAd ad) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.playCompleted.toString(), getAdParams(ad)));
            }
            @Override
            public void playError(IAd ad, String s) {
                fireEvent(AD_TRACK, adTrackResult(ADTrackType.playError.toString(), getAdParams(ad)));
            }
        });
        // Only one of onFailed or onSuccess is expected per init, and the CallbackContext is
        // answered from whichever runs.
        getAd().init(act, new ISDKListener() {
            @Override
            public void onFailed(String s) {
                callback.error("iad init failed");
                adIsInited = false;
            }
            @Override
            public void onSuccess() {
                callback.success("iad init success");
                adIsInited = true;
            }
        });
    }

    /////////////////////////////////////////// 插屏广告 //////////////////////////////////////////
    enum ADActionType {
        onADShowd, onADFailed, onADClosed, onVideoADComoleted;
        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Loads and then shows at once: onAdReady calls showInterstitialAd, so JS sees onADShowd or
     * onADFailed rather than a separate ready step. An unsupported plugin is reported as an
     * onADFailed event, not through callback.
     */
    public void loadInterstitialAd(final Activity act, CallbackContext callback) {
        // getAd runs first, so the second getAd call in the condition only happens when a plugin
        // is cached.
        if (getAd() == null || !getAd().isSupportMethod(AD_Interstitial)) {
            printLogs("插屏广告当前 不支持");
            fireEvent(ADActionType.onADFailed.toString(), adResult(AD_Interstitial, "onErrorAd msg: 插屏广告当前 不支持"));
            return;
        }

        getAd().loadInterstitial(act, insAid, new ADListener() {
            public void onAdFailed(String s) {
                printLogs("插屏广告加载失败：msg="+s);
                fireEvent(ADActionType.onADFailed.toString(), adResult(AD_Interstitial, "onErrorAd msg:" + s));
            }
            public void onAdReady() {
                printLogs("插屏广告已准备好了");
                showInterstitialAd();
            }
            public void onAdShow() { printLogs("插屏广告已显示"); fireEvent(ADActionType.onADShowd.toString(), adResult(AD_Interstitial, "")); }
            public void onAdClick() { printLogs("插屏广告点击"); }
            public void onAdClosed() { printLogs("插屏广告已关闭"); fireEvent(ADActionType.onADClosed.toString(), adResult(AD_Interstitial, "")); }
        });
    }

    /**
     * Uses insAid, the same id that loadInterstitialAd passed to loadInterstitial, so the plugin
     * can match the loaded ad.
     */
    public void showInterstitialAd() {
        getAd().showInterstitial(insAid);
    }

    /////////////////////////////////////////// 视屏广告 ////////////////////////////////////////////
    public void loadVideoAd(final Activity act, CallbackContext callback) {
        if (getAd() == null || !getAd().isSupportMethod(AD_Video)) {
            printLogs("视频广告 不支持");
            fireEvent(ADActionType.onADFailed.toString(), adResult(AD_Video, "onErrorAd msg: 视频广告 不支持"));
            return;
        }
        getAd().loadVideo(act, videoAid, new ADListener() {
            public void onAdFailed(String s) {
                printLogs("视频广告加载失败：msg=" + s);
                fireEvent(ADActionType.onADFailed.toString(), adResult(AD_Video, "onErrorAd msg:" + s));
            }
            public void onAdReady() {
                printLogs("视频广告已准备好了");
                showVideo();
            }
            public void onAdShow() { fireEvent(ADActionType.onADShowd.toString(), adResult(AD_Video, "")); }
            public void onAdClick() { }
            public void onAdClosed() {
                printLogs("视频广告已关闭");
                fireEvent(ADActionType.onADClosed.toString(), adResult(AD_Video, ""));
            }

            @Override
            public void playStarted() {
                printLogs("视频广告开始播放啦");
            }
            @Override
            public void playCompleted() {
                printLogs("视频广告已播放完成");
                // Fired on play completion, separately from onADClosed, so JS can tell a finished
                // video from a closed one.
                fireEvent(ADActionType.onVideoADComoleted.toString(), adResult(AD_Video, ""));
            }
            @Override
            public void playError(String s) {
                printLogs("视频广告播放失败：msg=" + s);
                // Play errors reuse onADFailed, with adtype "video", so JS handles them like load
                // failures.
                fireEvent(ADActionType.onADFailed.toString(), adResult(AD_Video, "视频广告播放失败：msg=" + s));
            }
        });
    }

    /**
     * Plays by videoAid, the id loadVideo used.
     */
    public void showVideo() {
        getAd().playVideo(videoAid);
    }

    /**
     * Without an ad plugin, or when it does not support banners, this fires onADFailed.
     */
    public void showBannerAd(final Activity act, RelativeLayout bannerLayout, CallbackContext callback) {
        // getAd() is evaluated first and, being non-null, has set adPlugin, so reading the field
        // directly in the second operand does not hit null.
        if (getAd() == null || !adPlugin.isSupportMethod(AD_Banner)) {
            Log.d("SeiyaAD", "showBannerAd: banner 不支持");
            fireEvent(ADActionType.onADFailed.toString(), adResult(AD_Banner, "onErrorAd msg: showBannerAd: banner 不支持"));
            return;
        }
        bannerPromise = callback;
        // Unlike the other ad types, the banner is shown in a single call into the given layout;
        // onAdReady only logs.
        getAd().showBanner(act, bannerAid, bannerLayout, new ADListener() {
            public void onAdFailed(String s) {
                Log.d("SeiyaAD", "Banner广告加载失败：msg=" + s);
                fireEvent(ADActionType.onADFailed.toString(), adResult(AD_Banner,"onErrorAd msg:" + s));
            }
            public void onAdReady() {
                Log.d("SeiyaAD", "Banner广告已Ready");
            }
            public void onAdShow() { Log.d("SeiyaAD", "Banner广告已显示"); fireEvent(ADActionType.onADShowd.toString(), adResult(AD_Banner, "")); }
            public void onAdClick() { }
            public void onAdClosed() { Log.d("SeiyaAD", "Banner广告已关闭"); fireEvent(ADActionType.onADClosed.toString(), adResult(AD_Banner, "")); }
        });
    }

    /**
     * Hides by bannerAid; without a plugin nothing happens and no event fires.
     */
    public void hideBannerAd() {
        if (getAd() != null) getAd().hideBanner(bannerAid);
    }
}
