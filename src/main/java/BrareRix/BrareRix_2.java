/*
 * Connects a Cordova JavaScript layer to a native game SDK reached through SdkManager. execute
 * sends each named action to helpers for init, login, payment, data submission, account handling
 * and ads. init builds an EagleInitListener whose callbacks answer the stored init callback once.
 * They also turn later login, logout, account-switch and payment results into document events,
 * which fireEvent or fireEventByString push into the WebView. The activity lifecycle overrides
 * forward to the SDK only while SdkManager reports a positive status, and ad actions go to a
 * SeiyaAD instance that initAd creates.
 */
package BrareRix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvovia.proxy.SdkManager;
import com.dalrerio.mixsdk.sdk.PayParams;
import com.dalrerio.mixsdk.sdk.ProductQueryResult;
import com.dalrerio.mixsdk.sdk.UserExtraData;
import com.dalrerio.mixsdk.sdk.log.Log;
import com.dalrerio.mixsdk.sdk.platform.EagleInitListener;
import com.dalrerio.mixsdk.sdk.verify.EagleOrder;
import com.dalrerio.mixsdk.sdk.verify.EagleToken;
import com.gamesdk.sdk.common.config.SDKConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrareRix_2 extends CordovaPlugin {

    /**
     * Names of the events and result keys sent to JavaScript; toString returns the constant name,
     * so onLoginFail becomes the event name "onLoginFail".
     */
    enum ActionType{
        onInitResult,
        onLoginResult,
        onLoginFail,
        onSwitchAccount,
        onLogout,
        onPayOrderSuccess,
        onPayOrderFail;

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Callback of the pending init call; it is kept until the listener reports status 1 or 2, then
     * answered once and set to null.
     */
    private CallbackContext initCallback;
    /**
     * Set only by initAd; the banner, interstitial and video actions in execute call it directly.
     */
    private SeiyaAD adManager;
    private EagleInitListener listener;
    /**
     * Full-screen overlay created on the UI thread by createLayoutContainer and handed to the
     * banner ad call.
     */
    private RelativeLayout viewContainer;

    /**
     * Views may only be added on the UI thread; addContentView stacks this layout above the
     * existing content instead of replacing it.
     */
    private void createLayoutContainer(){
        cordova.getActivity().runOnUiThread(() ->{
            Activity activity = cordova.getActivity();
            this.viewContainer = new RelativeLayout(activity);
            activity.addContentView(this.viewContainer, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        });
    }

    /**
     * Submits an extra-data record whose only field set is data type 5, then asks the SDK to exit
     * with the current activity.
     */
    private void exitGame(){
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setDataType(5);
        SdkManager.getSdk().submitExtraData(userExtraData);
        SdkManager.getSdk().exitSdk(cordova.getActivity());
    }
    /**
     * Builds a javascript: URL that calls cordova.fireDocumentEvent with data inserted as is, so
     * data must already be a JavaScript expression. Example: event "onLoginResult" with data
     * {"id":1} gives javascript:cordova.fireDocumentEvent('onLoginResult',{"id":1});. With null
     * data only the event name is passed.
     */
    private void fireEvent(String event,String data){
        String str = "javascript:cordova.fireDocumentEvent('"+event+"'";
        if (data != null)
            str += ","+data;
        str += ");";
        webView.loadUrl(str);
    }
    /**
     * Same as fireEvent, but data is wrapped in single quotes so it arrives as a string: event
     * "onLogout" with data "x" yields cordova.fireDocumentEvent('onLogout','x');. Callers here
     * pass only fixed messages or an empty string.
     */
    private void fireEventByString(String event,String data){
        String str = "javascript:cordova.fireDocumentEvent('"+event+"'";
        if (data != null)
            str += ",'"+data+"'";
        str += ");";
        webView.loadUrl(str);
    }
    /**
     * Replaces any earlier ad manager, gives it this plugin's WebView and passes the callback on,
     * so the ad module answers the JavaScript call itself.
     */
    private void initAd(CallbackContext callbackContext){
        this.adManager = new SeiyaAD();
        this.adManager.webView = this.webView;
        this.adManager.init(this.cordova.getActivity(), callbackContext);
    }
    /**
     * Copies every top-level key through getString, which turns non-string values into text, e.g.
     * {"a":1} gives "a" -> "1".
     */
    private Map<String, String> jsonToMap(JSONObject jsonObject) throws JSONException {
        Map<String, String> outMap = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()){
            String key = keys.next();
            outMap.put(key, jsonObject.getString(key));
        }
        return outMap;
    }
    /**
     * new Handler() binds to the calling thread's Looper, so the caller's thread needs one. The
     * runnable fires after 1000 ms and then switches to the UI thread, where the SDK login is
     * started with the activity.
     */
    private void login(){
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SdkManager.getSdk().login(cordova.getActivity());
                    }
                });
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * When the SDK does not support logout, nothing is called and no event is fired from here.
     */
    private void logout(){
        // 如果sdk支持注销则调用注销
        if (SdkManager.getSdk().isSupport("logout"))
            SdkManager.getSdk().logout(cordova.getActivity());
    }

    /**
     * Serializes the order's four fields to JSON text; a failing put is only printed, so the text
     * may hold fewer fields.
     */
    private String orderString(EagleOrder order) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order", order.getOrder());
            jsonObject.put("state", order.getState());
            jsonObject.put("msg", order.getMsg());
            jsonObject.put("extension", order.getExtension());
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Every key read below is required: a missing key, or a non-numeric buyNum, coinNum, roleLevel
     * or ratio, throws before the SDK is called, and execute turns that into an error. The
     * callback is not answered here; the outcome arrives later through onPayResult as a document
     * event.
     */
    private void pay(JSONObject jsonObject, CallbackContext callbackContext) throws JSONException {
        PayParams params = new PayParams();
        params.setBuyNum(jsonObject.getInt("buyNum"));
        params.setCoinNum(jsonObject.getInt("coinNum"));
        params.setExtension(jsonObject.getString("extension"));
        params.setMoney(jsonObject.getString("money"));
        params.setCurrency(jsonObject.getString("currency"));
        params.setProductId(jsonObject.getString("productId"));
        params.setProductName(jsonObject.getString("productName"));
        params.setProductDesc(jsonObject.getString("productDesc"));
        params.setGameName(jsonObject.getString("gameName"));
        params.setRoleId(jsonObject.getString("roleId"));
        params.setRoleLevel(jsonObject.getInt("roleLevel"));
        params.setRoleName(jsonObject.getString("roleName"));
        params.setServerId(jsonObject.getString("serverId"));
        params.setServerName(jsonObject.getString("serverName"));
        params.setVip(jsonObject.getString("vip"));
        params.setGameOrderID(jsonObject.getString("gameOrderID"));
        params.setPayNotifyUrl(jsonObject.getString("payNotifyUrl"));
        params.setRatio(jsonObject.getInt("ratio"));
        SdkManager.getSdk().pay(cordova.getActivity(), params);
    }
    /**
     * Wraps data under a key named after the action, e.g. onInitResult with "ok" gives
     * {"onInitResult":"ok"}. If put fails, an empty object is returned instead of null.
     */
    private JSONObject resultObj(ActionType actionType, String data){
        JSONObject result;
        try{
            result = new JSONObject();
            result.put(actionType.toString(), data);
        } catch (JSONException e) {
            result = new JSONObject();
        }
        return result;
    }
    private void showToast(String msg){
        Toast.makeText(cordova.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Prefers the SDK's account switch and falls back to logout; if neither is supported, nothing
     * happens.
     */
    private void switchLogin(){
        // 如果sdk支持切换账号，则调用切换账号，否则直接注销sdk
        if (SdkManager.getSdk().isSupport("switchLogin")) {
            SdkManager.getSdk().switchLogin(cordova.getActivity());
        } else if (SdkManager.getSdk().isSupport("logout")) {
            SdkManager.getSdk().logout(cordova.getActivity());
        }
    }

    /**
     * Returns true for every known action, including those that never answer callbackContext here
     * (login, logout, gameExit, switchAccount, hideBannerAd). Any other action returns false, so
     * Cordova reports it as unknown.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("init")) {
            // Arguments are [isRelease, gameId, params]; a missing or mistyped one throws out of
            // execute to Cordova.
            init(args.getBoolean(0), args.getString(1), args.getJSONObject(2), callbackContext);
        } else if (action.equals("login")) {
            login();
        } else if (action.equals("submitData")){
            try {
                onEagleSubmitData(args.getJSONObject(0));
                // Reached only after every field was read and submitted; a JSON error goes to
                // error() with its message.
                callbackContext.success("发送成功");
            }catch (JSONException e){
                callbackContext.error(e.getLocalizedMessage());
            }
        } else if (action.equals("pay")) {
            try {
                pay(args.getJSONObject(0), callbackContext);
            } catch (JSONException e) {
                // Only JSON errors are answered here; a successful request is reported later
                // through the listener's events.
                callbackContext.error("支付参数不正确");
            }
        } else if (action.equals("logout")) {
            logout();
        } else if (action.equals("gameExit")) {
            exitGame();
        } else if (action.equals("switchAccount")) {
            switchLogin();
        } else if (action.equals("initAd")) {
            initAd(callbackContext);
        } else if (action.equals("showBannerAd")) {
            // adManager is null until initAd has run in this plugin instance.
            adManager.showBannerAd(this.cordova.getActivity(), viewContainer, callbackContext);
        } else if (action.equals("hideBannerAd")) {
            adManager.hideBannerAd();
        } else if (action.equals("showInterstitialAd")) {
            adManager.loadInterstitialAd(this.cordova.getActivity(), callbackContext);
        } else if (action.equals("showVideoAd")) {
            adManager.loadVideoAd(this.cordova.getActivity(), callbackContext);
        }else if (action.equals("getChannelId")) {
            // A null channel id is answered with error code -1.
            String channelId = SdkManager.getSdk().getChannelId();
            if (channelId != null){
                callbackContext.success(channelId);
            }else {
                callbackContext.error(-1);
            }
        } else {
            return false;
        }

        return true;
    }


    /**
     * Stores the callback and builds the listener first, then initializes the SDK on the UI thread
     * with the params converted to a string map. onStart is called on the SDK right after initSdk.
     */
    public void init(boolean isRelease, String gameId, JSONObject params, CallbackContext callbackContext){
        this.initCallback = callbackContext;
        this.listener = new EagleInitListener() {
            @Override
            public void onInitResult(int status, String msg) {
                Log.d("SDK-OnInitResult", "onInitResult:" + msg);
                //SDK 初始化完成
                boolean hasClass = true;
                try {
                    // Checks at run time whether SDKConfig can be loaded; any Throwable, such as
                    // NoClassDefFoundError, skips the game_key step.
                    Class configClass = Class.forName("com.gamesdk.sdk.common.config.SDKConfig");
                    if (configClass != null){
                        hasClass = true;
                    }else {
                        hasClass = false;
                    }
                }catch (Throwable e){
                    hasClass = false;
                }
                if (hasClass) {
                    try {
                        // Reads the ENV entry from the app's manifest meta-data; only "prod"
                        // overwrites game_key before the current value is logged.
                        ApplicationInfo appInfo = cordova.getActivity().getPackageManager()
                                .getApplicationInfo(cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA);
                        String channel = appInfo.metaData.get("ENV").toString();
                        if (channel.equals("prod")){
                            String userCenterKey = "YOUR_GAME_KEY";
                            SDKConfig.setGamgeConfig("game_key", userCenterKey);
                        }
                        String key = SDKConfig.getGameConfig("game_key");
                        android.util.Log.d("当前game_key是", key);
                    }catch (PackageManager.NameNotFoundException e){
                        e.printStackTrace();
                    }
                }
                // Statuses other than 1 and 2 leave initCallback pending.
                if (status == 1) {
                    //SDK 初始化成功
                    JSONObject result = resultObj(ActionType.onInitResult, "星矢SDK初始化成功");
                    if (initCallback != null) {
                        initCallback.success(result);
                        // Cleared so a later init result cannot answer the same callback a second
                        // time.
                        initCallback = null;
                    }
                } else if (status == 2) {
                    //SDK 初始化失败
                    if (initCallback != null) {
                        initCallback.error(resultObj(ActionType.onInitResult, "星矢SDK初始化失败"));
                        initCallback = null;
                    }
                }
            }
            @Override
            public void onLoginResult(int status, EagleToken token) {
                // Only status 4 counts as success; the token's toString text goes into the
                // JavaScript call unquoted through fireEvent.
                if (status == 4) {
                    showToast("登录成功");
                    android.util.Log.i("SDK-OnLoginResult", "登录成功 " + token.getUserID() + "--" + token.getUsername());
                    fireEvent(ActionType.onLoginResult.toString(), token.toString());
                } else {
                    // Every other status fires onLoginFail with an empty string.
                    fireEventByString(ActionType.onLoginFail.toString(), "");
                }
            }
            @Override
            public void onLoginFail(int code, String message) {
                showToast("登录失败");
                fireEventByString(ActionType.onLoginFail.toString(), "登录失败");
            }
            @Override
            public void onLogout() {
                //游戏内部收到Logout回调，重新启动登录
                showToast("注销成功");
                fireEventByString(ActionType.onLogout.toString(), "注销成功");
                // Each logout starts a new login, which runs one second later through login().
                login();
            }
            @Override
            public void onSwitchAccount(EagleToken newToken) {
                showToast("切换账号成功 " + newToken.getUserID() + "--" + newToken.getUsername());
                // As in onLoginResult, the token text is inserted unquoted into the event call.
                fireEvent(ActionType.onSwitchAccount.toString(), newToken.toString());
            }
            @Override
            public void onPayResult(int status,String message) {
                // Status 10 fires onPayOrderSuccess with empty data; 33 and every other status
                // fire onPayOrderFail with different messages.
                showToast(status == 10 ? "支付成功" : status == 33 ? "支付取消" : "支付失败");
                if (status == 10) {
                    fireEventByString(ActionType.onPayOrderSuccess.toString(), "");
                } else if (status == 33) {
                    fireEventByString(ActionType.onPayOrderFail.toString(), "支付取消");
                } else {
                    fireEventByString(ActionType.onPayOrderFail.toString(), "支付失败");
                }
            }
            @Override
            public void onProductQueryResult(List<ProductQueryResult> tempProductList) {
            }
        };
        // A JSONException from jsonToMap is only logged: the SDK is not initialized and
        // initCallback stays unanswered.
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map paramMap = jsonToMap(params);
                    SdkManager.initSdk(cordova.getActivity(), isRelease, gameId, paramMap, listener);
                    SdkManager.getSdk().onStart();
                } catch (JSONException e) {
                    android.util.Log.e("initSdk",  e.getMessage());
                }
            }
        });
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // The overlay is created once, when Cordova sets up the plugin.
        createLayoutContainer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Like every lifecycle override below, this forwards to the SDK only while getSdkStatus()
        // is positive; otherwise getSdk() is not touched.
        if (SdkManager.getSdkStatus() > 0)
            SdkManager.getSdk().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (SdkManager.getSdkStatus() > 0)
            SdkManager.getSdk().onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // SDK teardown runs before Cordova's own onDestroy; onPause, onReset, onResume, onStart
        // and onStop also forward before calling super.
        if (SdkManager.getSdkStatus() > 0)
            SdkManager.getSdk().onDestroy();
        super.onDestroy();
    }

    /**
     * Every key read below is required; roleLevel is read as a string, serverID as an int, and the
     * two times as longs. A missing key throws before anything is logged or submitted. Profession
     * and power are logged but never set here, so they show UserExtraData's defaults.
     */
    public void onEagleSubmitData(JSONObject submitData) throws JSONException {
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setDataType(submitData.getInt("dataType"));
        userExtraData.setRoleID(submitData.getString("roleID"));
        userExtraData.setRoleName(submitData.getString("roleName"));
        userExtraData.setRoleLevel(submitData.getString("roleLevel"));
        userExtraData.setServerID(submitData.getInt("serverID"));
        userExtraData.setServerName(submitData.getString("serverName"));
        userExtraData.setMoneyNum(submitData.getInt("moneyNum"));
        userExtraData.setRoleCreateTime(submitData.getLong("roleCreateTime"));
        userExtraData.setRoleLevelUpTime(submitData.getLong("roleLevelUpTime"));
        userExtraData.setVip(submitData.getString("vip"));
        userExtraData.setRoleGender(submitData.getInt("roleGender"));
        userExtraData.setPartyID(submitData.getString("partyID"));
        userExtraData.setPartyMasterID(submitData.getString("partyMasterID"));
        userExtraData.setPartyName(submitData.getString("partyName"));
        userExtraData.setPartyMasterName(submitData.getString("partyMasterName"));


        Log.d("extra-data", "你的提交数据为:"
                + "dataType(上报类型)(必传):" + userExtraData.getDataType() + "\n"
                + " roleID(角色ID)(必传):" + userExtraData.getRoleID() + "\n"
                + " roleName(角色名称)(必传):" + userExtraData.getRoleName() + "\n"
                + " roleLevel(角色等级)(必传):" + userExtraData.getRoleLevel() + "\n"
                + " serverID(服务器ID)(必传):" + userExtraData.getServerID() + "\n"
                + " serverName(服务名称)(必传):" + userExtraData.getServerName() + "\n"
                + " moneyNum(角色金币数)(必传):" + userExtraData.getMoneyNum() + "\n"
                + " roleCreateTime(角色创建时间)(必传):" + userExtraData.getRoleCreateTime() + "\n"
                + " roleLevelUpTime(角色等级升级时间)(必传):" + userExtraData.getRoleLevelUpTime() + "\n"
                + " vip(VIP等级)(必传):" + userExtraData.getVip() + "\n"
                + " roleGender(性别)(必传):" + userExtraData.getRoleGender() + "\n"
                + " professionID(职业ID)(选传):" + userExtraData.getProfessionID() + "\n"
                + " professionName(职业名称)(选传):" + userExtraData.getProfessionName() + "\n"
                + " power(战力)(选传):" + userExtraData.getPower() + "\n"
                + " partyID(工会ID)(选传):" + userExtraData.getPartyID() + "\n"
                + " partyName(工会名称)v:" + userExtraData.getPartyName() + "\n"
                + " partyMasterID(工会会长ID)(选传):" + userExtraData.getPartyMasterID() + "\n"
                + " partyMasterName(工会会长名称)(选传):" + userExtraData.getPartyMasterName());
        
        // Reached only after all fields were read and logged.
        SdkManager.getSdk().submitExtraData(userExtraData);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (SdkManager.getSdkStatus() > 0)
            SdkManager.getSdk().onNewIntent(intent);
    }

    @Override
    public void onPause(boolean multitasking) {
        if (SdkManager.getSdkStatus() > 0)
            SdkManager.getSdk().onPause();
        super.onPause(multitasking);
    }

    @Override
    public void onReset() {
        // Cordova's page reset is forwarded to the SDK as onRestart.
        if (SdkManager.getSdkStatus() > 0)
            SdkManager.getSdk().onRestart();
        super.onReset();
    }

    @Override
    public void onResume(boolean multitasking) {
        if (SdkManager.getSdkStatus() > 0)
            SdkManager.getSdk().onResume();
        super.onResume(multitasking);
    }

    @Override
    public void onStart() {
        if (SdkManager.getSdkStatus() > 0)
            SdkManager.getSdk().onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        if (SdkManager.getSdkStatus() > 0)
            SdkManager.getSdk().onStop();
        super.onStop();
    }

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
    }

    @Override
    public void requestPermissions(int requestCode) {
        super.requestPermissions(requestCode);
        // Empty arrays are passed because this override receives only the request code.
        String[] permissions = {};
        int[] grantResults = {};
        if (SdkManager.getSdkStatus() > 0)
            SdkManager.getSdk().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
