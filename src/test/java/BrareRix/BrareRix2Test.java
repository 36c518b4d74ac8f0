/*
 * Robolectric tests that start MainActivity from its launch intent, fetch the BrareRix_2 Cordova
 * plugin it registers, and drive each bridge action through execute. Each test checks the
 * PluginResult caught by an Answer and the document events caught by the LoadedUrls shadow.
 * startApp resets the EaglePlatform and AdSDK singletons so each start behaves like a new process,
 * and the @Before step then clears XSDK's paid flag and the captured URLs. startApp, bridge,
 * startAndInit and runLooper are public and static so other test classes can start an initialised
 * app the same way.
 */
package BrareRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.beldedor.yjk.LoadedUrls;
import com.beldedor.yjk.MainActivity;
import com.gamesdk.sdk.api.XSDK;
import com.gamesdk.sdk.common.config.SDKConfig;
import com.dalrerio.mixsdk.sdk.IPlugin;
import com.dalrerio.mixsdk.sdk.platform.EaglePlatform;
import com.ixtedor.sdk.AdSDK;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The JS bridge as Cordova creates it from config.xml in the started app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadedUrls.class)
public class BrareRix2Test {
    /**
     * Granting both before start skips the permission request that MainActivityTest shows
     * MainActivity makes when one is missing.
     */
    public static final String[] BOTH = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private MainActivity activity;
    private BrareRix_2 bridge;

    /**
     * Keeps only the last PluginResult, so a second send overwrites the first; sendPluginResult
     * never calls super, so the null web view given to the constructor is never used.
     */
    static class Answer extends CallbackContext {
        PluginResult result;

        Answer() {
            super("test", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
        }
    }

    @Before
    public void startApp() {
        activity = startApp(BOTH);
        bridge = bridge(activity);
        // Pay outcomes follow XSDK's paid flag, so clearing it makes failure the default in every
        // test.
        XSDK.setPaid(false);
        // Drops the page load and any startup events, so fired() and LoadedUrls.events() see only
        // what the test itself causes.
        LoadedUrls.urls.clear();
    }

    /** Starts the app afresh in this process, holding the permissions given. */
    public static MainActivity startApp(String... permissions) {
        // With the singleton fields nulled, getInstance builds fresh objects, so plugins and state
        // from an earlier test's start don't carry over.
        ReflectionHelpers.setStaticField(EaglePlatform.class, "mEaglePlatform", null);
        ReflectionHelpers.setStaticField(AdSDK.class, "mAdSDK", null);
        // Granted before the activity is built, because the permission check runs during start-up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.beldedor.yjk")).setup().get();
        // Idles three seconds of main-looper time so the delayed start-up work, including the page
        // load, has run before the activity is returned.
        runLooper(3);
        return activity;
    }

    public static BrareRix_2 bridge(MainActivity activity) {
        // appView is read by reflection; the plugin is looked up under the name Cordova registered
        // it with from config.xml.
        CordovaWebView appView = ReflectionHelpers.getField(activity, "appView");
        return (BrareRix_2) appView.getPluginManager().getPlugin("BrareRix_2");
    }

    /** Starts the app and initialises the SDK through the bridge, as the game does first. */
    public static MainActivity startAndInit() throws Exception {
        MainActivity activity = startApp(BOTH);
        // Same argument shape as init() below: a flag, the game id as text and a settings object;
        // the answer is thrown away.
        bridge(activity).execute("init", new JSONArray(Arrays.asList(true, "1001", new JSONObject())), new Answer());
        runLooper(1);
        return activity;
    }

    /**
     * Advances the main looper's clock and runs every task due by then, so posted and delayed SDK
     * callbacks finish on the test thread.
     */
    public static void runLooper(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Wraps the arguments in a JSONArray as the page would send them, then idles two seconds so
     * asynchronous SDK callbacks have reached the answer and fired their events.
     */
    private Answer call(String action, Object... args) throws Exception {
        Answer answer = new Answer();
        bridge.execute(action, new JSONArray(Arrays.asList(args)), answer);
        runLooper(2);
        return answer;
    }

    private Answer init(JSONObject params) throws Exception {
        return call("init", true, "1001", params);
    }

    /** The JSON (or quoted text) each event of that name was fired with, in order. */
    private static List<String> fired(List<String> events, String name) {
        // Keeps what follows the head and drops the last two characters, so an event text of head
        // + "'x');" gives 'x', with its quotes, and a JSON argument comes back as plain JSON.
        String head = "cordova.fireDocumentEvent('" + name + "',";
        List<String> args = new java.util.ArrayList<>();
        for (String e : events) {
            if (e.startsWith(head)) args.add(e.substring(head.length(), e.length() - 2));
        }
        return args;
    }

    @Test
    public void initAnswersSuccessSetsTheGameKeyAndPassesTheSettings() throws Exception {
        Answer answer = init(new JSONObject());
        assertEquals(PluginResult.Status.OK.ordinal(), answer.result.getStatus());
        assertEquals("星矢SDK初始化成功", new JSONObject(answer.result.getMessage()).getString("onInitResult"));
        // The settings object is empty, so these XSDK values cannot come from params.
        assertEquals("YOUR_GAME_KEY", SDKConfig.getGameConfig("game_key"));
        assertEquals(1001, XSDK.gameId);
        assertTrue(XSDK.landscape);
        assertEquals("127.0.0.1", XSDK.host);

        call("login");
        // Without X_SILENT_LOGIN the login mode is 1; running init again with it set to "true"
        // switches the next login to mode 3, which shows init can be repeated to change settings.
        assertEquals(1, XSDK.lastLoginMode);
        init(new JSONObject().put("X_SILENT_LOGIN", "true"));
        call("login");
        assertEquals(3, XSDK.lastLoginMode);
    }

    @Test
    public void loginFiresTheTokenAndAFailedLoginFiresOnLoginFail() throws Exception {
        init(new JSONObject());
        call("login");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // get(0) is this login's event, since the @Before step cleared the captured URLs.
        JSONObject token = new JSONObject(fired(LoadedUrls.events(), "onLoginResult").get(0));
        assertTrue(token.getLong("userID") > 0);
        assertEquals("guest" + token.getLong("userID"), token.getString("username"));
        assertFalse(token.getString("token").isEmpty());

        // Forcing XSDK's inited flag off makes the next login fail, which drives the failure
        // event.
        ReflectionHelpers.setStaticField(XSDK.class, "inited", false);
        call("login");
        assertEquals(Arrays.asList("'登录失败'"), fired(LoadedUrls.events(), "onLoginFail"));
    }

    @Test
    public void switchAccountFiresTheNewTokenAndLogoutLogsInAgain() throws Exception {
        init(new JSONObject());
        call("login");
        // fired(LoadedUrls.events(), ...) also drains the capture, so the switch and logout checks
        // each see only their own events.
        long first = new JSONObject(fired(LoadedUrls.events(), "onLoginResult").get(0)).getLong("userID");
        call("switchAccount");
        long second = new JSONObject(fired(LoadedUrls.events(), "onSwitchAccount").get(0)).getLong("userID");
        assertTrue(second != first);

        call("logout");
        List<String> events = LoadedUrls.events();
        assertEquals(Arrays.asList("'注销成功'"), fired(events, "onLogout"));
        // Exactly one fresh onLoginResult after onLogout is how logout shows that it logs in
        // again.
        assertEquals(1, fired(events, "onLoginResult").size());
    }

    /**
     * Sets four numeric fields to 1 and every text field to key + "-v", so each value in
     * XSDK.lastOrder points back to the field it was mapped from.
     */
    private static JSONObject order() throws Exception {
        JSONObject o = new JSONObject();
        for (String key : new String[]{"buyNum", "coinNum", "roleLevel", "ratio"}) o.put(key, 1);
        for (String key : new String[]{"extension", "money", "currency", "productId", "productName", "productDesc",
                "gameName", "roleId", "roleName", "serverId", "serverName", "vip", "gameOrderID", "payNotifyUrl"}) {
            o.put(key, key + "-v");
        }
        return o;
    }

    @Test
    public void payPassesTheMappedOrderAndFiresItsOutcome() throws Exception {
        init(new JSONObject());
        call("pay", order());
        // The bridge renames fields to the SDK's keys, for example productId to product_id,
        // gameOrderID to cp_order_id and money to product_price.
        assertEquals("productId-v", XSDK.lastOrder.get("product_id"));
        assertEquals("gameOrderID-v", XSDK.lastOrder.get("cp_order_id"));
        assertEquals("money-v", XSDK.lastOrder.get("product_price"));
        assertEquals("roleName-v", XSDK.lastOrder.get("game_player_name"));
        assertEquals("payNotifyUrl-v", XSDK.lastOrder.get("pay_notify_url"));
        // With the paid flag false, the outcome arrives as an onPayOrderFail event, not through
        // the answer.
        assertEquals(Arrays.asList("'支付失败'"), fired(LoadedUrls.events(), "onPayOrderFail"));

        XSDK.setPaid(true);
        call("pay", order());
        // A paid order fires onPayOrderSuccess with an empty quoted string.
        assertEquals(Arrays.asList("''"), fired(LoadedUrls.events(), "onPayOrderSuccess"));

        JSONObject missing = order();
        missing.remove("money");
        Answer answer = call("pay", missing);
        // A missing field is refused in the answer itself with ERROR, before any payment happens.
        assertEquals(PluginResult.Status.ERROR.ordinal(), answer.result.getStatus());
        assertEquals("支付参数不正确", answer.result.getStrMessage());
    }

    @Test
    public void submitDataAnswersSuccessOrTheMissingField() throws Exception {
        init(new JSONObject());
        JSONObject data = new JSONObject().put("dataType", 3).put("roleID", "r1").put("roleName", "hero")
                .put("roleLevel", "9").put("serverID", 2).put("serverName", "s2").put("moneyNum", 5)
                .put("roleCreateTime", 1L).put("roleLevelUpTime", 2L).put("vip", "1").put("roleGender", 0)
                .put("partyID", "p").put("partyMasterID", "m").put("partyName", "pn").put("partyMasterName", "mn");
        assertEquals("发送成功", call("submitData", data).result.getStrMessage());
        data.remove("roleID");
        Answer answer = call("submitData", data);
        assertEquals(PluginResult.Status.ERROR.ordinal(), answer.result.getStatus());
        // The error text names the missing field, here roleID.
        assertTrue(answer.result.getStrMessage().contains("roleID"));
    }

    @Test
    public void gameExitFinishesTheGamesActivitiesAndEndsTheProcess() throws Exception {
        init(new JSONObject());
        SecurityManager before = System.getSecurityManager();
        // This security manager turns System.exit into a SecurityException carrying the status, so
        // the test survives the exit and can check that it was 0. The empty checkPermission lets
        // every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            call("gameExit");
            fail("the process did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run under the previous manager even if an
            // assertion fails.
            System.setSecurityManager(before);
        }
        // The activity is already finishing although the exit cut the call short, so gameExit
        // finishes activities before it exits.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getChannelIdAnswersTheChannel() throws Exception {
        init(new JSONObject());
        assertEquals("278163722", call("getChannelId").result.getStrMessage());
    }

    @Test
    public void bannerInterstitialAndVideoAdsFireTheirEvents() throws Exception {
        init(new JSONObject());
        // initAd has to answer success before the show calls below; the events it fires are
        // drained so the later lists start clean.
        assertEquals("iad init success", call("initAd").result.getStrMessage());
        LoadedUrls.events();

        // The bridge's viewContainer is read by reflection: showing the banner adds one child and
        // hiding it removes that child.
        RelativeLayout container = ReflectionHelpers.getField(bridge, "viewContainer");
        call("showBannerAd");
        assertEquals(1, container.getChildCount());
        List<String> events = LoadedUrls.events();
        assertEquals("{\"adtype\":\"banner\",\"msg\":\"\"}", fired(events, "onADShowd").get(0));
        JSONObject track = new JSONObject(fired(events, "onAdTrackResult").get(0));
        assertEquals("adLoad", track.getString("adtype"));
        JSONObject data = track.getJSONObject("data");
        assertEquals("banner", data.getString("type"));
        assertEquals("vivo", data.getString("pid"));
        // The tracking data reports the same value for spaceid and aid.
        assertEquals(data.getString("spaceid"), data.getString("aid"));
        call("hideBannerAd");
        assertEquals(0, container.getChildCount());

        call("showInterstitialAd");
        events = LoadedUrls.events();
        // Tracking events are counted apart from the game-facing events: an interstitial goes
        // load, ready, show, closed, but the game sees only shown and closed.
        assertEquals(Arrays.asList("adLoad", "adReady", "adShow", "adClosed"), trackTypes(events));
        assertEquals(Arrays.asList("onADShowd", "onADClosed"), actions(events));

        call("showVideoAd");
        events = LoadedUrls.events();
        assertEquals(Arrays.asList("adLoad", "adReady", "adShow", "playStarted", "playCompleted", "adClosed"), trackTypes(events));
        assertEquals(Arrays.asList("onADShowd", "onVideoADComoleted", "onADClosed"), actions(events));

        // A blank videoAid on the bridge's SeiyaAD makes the next video show fail with onADFailed
        // as its only event.
        SeiyaAD ads = ReflectionHelpers.getField(bridge, "adManager");
        ReflectionHelpers.setField(ads, "videoAid", "");
        call("showVideoAd");
        assertEquals(Arrays.asList("onADFailed"), actions(LoadedUrls.events()));
    }

    @Test
    public void withoutAnAdPluginInitAdFailsAndEachAdFiresOnADFailed() throws Exception {
        init(new JSONObject());
        Map<Integer, Object> plugins = ReflectionHelpers.getField(EaglePlatform.getInstance(), "plugins");
        // Replaces the plugin registered under 14 with one whose single method returns false for
        // any argument, so initAd answers ERROR.
        plugins.put(14, (IPlugin) method -> false);
        Answer answer = call("initAd");
        assertEquals(PluginResult.Status.ERROR.ordinal(), answer.result.getStatus());
        assertEquals("iad init failed", answer.result.getStrMessage());

        LoadedUrls.events();
        call("showBannerAd");
        call("hideBannerAd");
        call("showInterstitialAd");
        call("showVideoAd");
        // Three failures from four calls, because hideBannerAd fires no event.
        assertEquals(Arrays.asList("onADFailed", "onADFailed", "onADFailed"), actions(LoadedUrls.events()));
    }

    private static List<String> trackTypes(List<String> events) throws Exception {
        List<String> types = new java.util.ArrayList<>();
        for (String json : fired(events, "onAdTrackResult")) types.add(new JSONObject(json).getString("adtype"));
        return types;
    }

    /**
     * Reduces each event text to its name and skips onAdTrackResult events; for example
     * "cordova.fireDocumentEvent('onADClosed',…)" becomes onADClosed.
     */
    private static List<String> actions(List<String> events) {
        List<String> names = new java.util.ArrayList<>();
        for (String e : events) {
            if (!e.contains("onAdTrackResult")) names.add(e.replaceAll("^cordova.fireDocumentEvent\\('(\\w+)'.*", "$1"));
        }
        return names;
    }

    @Test
    @Config(qualifiers = "land")
    public void aSplashTurnsALandscapeActivityToPortraitUntilItEnds() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AdSDK.getInstance().loadAd(game, AdSDK.AdType.SPLASH, "splash-1", null, null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        runLooper(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VivoSplashAd.SHOW_MILLIS));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());

        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        AdSDK.getInstance().loadAd(game, AdSDK.AdType.SPLASH, "", null, null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        runLooper(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
    }
}
