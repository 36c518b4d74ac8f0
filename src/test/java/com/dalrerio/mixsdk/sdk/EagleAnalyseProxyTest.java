/*
 * Robolectric tests of EagleAnalyseProxy reports as they reach a CollectorServer running locally.
 * Before each test the app is started and initialised through BrareRix2Test, the SUID URL is
 * pointed at the collector, the analytics singletons are reset, and the first-boot property is
 * fixed. initAnalyse then waits until a new startup record arrives and the CloudLadder track queue
 * is empty, and the checks read the collector's records by kind. After each test, analytics is
 * destroyed if it was started, and the collector is closed.
 */
package com.dalrerio.mixsdk.sdk;

import static com.dalrerio.mixsdk.sdk.SdkPluginsTest.waitForMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import BrareRix.BrareRix2Test;
import com.beldedor.yjk.MainActivity;
import com.dalrerio.mixsdk.analyse.sdk.EagleAnalyse;
import com.dalrerio.mixsdk.analyse.sdk.config.Const;
import com.dalrerio.mixsdk.analyse.sdk.utils.ParamsUtils;
import com.dalrerio.mixsdk.analyse.sdk.utils.SUIDUtils;
import com.dalrerio.mixsdk.analyse.sdk.utils.SysPropUtils;
import com.dalrerio.mixsdk.sdk.platform.EaglePlatform;
import com.dalrerio.mixsdk.sdk.plugin.EagleUser;
import com.dalrerio.mixsdk.sdk.utils.ExternalOverManager;
import com.ralnerex.plugins.coludladder.config.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.CollectorServer;

/** The SDK's analytics calls, through the uploader, to the collector stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EagleAnalyseProxyTest {
    private MainActivity activity;
    private CollectorServer collector;
    private final EagleAnalyseProxy proxy() {
        return EagleAnalyseProxy.getInstance();
    }

    @Before
    public void start() throws Exception {
        // Lowering the retry sleep cap to 100 makes failed uploads retry within the test's waits.
        Config.RepeatConfig.MAX_SLEEP_TIME = 100;
        activity = BrareRix2Test.startAndInit();
        // The collector gets the SDK's salt; the batch test changes it to show that requests made
        // with another salt are not taken.
        collector = new CollectorServer(Const.Salt.SALT);
        // The SDK params keep their settings in a Properties field named values; overriding
        // Eagle_Analyse_SUID_URL sends the SUID request to the collector.
        Properties values = ReflectionHelpers.getField(EagleSDK.getInstance().getSDKParams(), "values");
        values.setProperty("Eagle_Analyse_SUID_URL", collector.url() + "suid/");
        // Reset after startAndInit so analytics starts from nothing, as in a new process.
        newProcess();
        // What getprop gives on a device, where /system/bin/sh runs it.
        ReflectionHelpers.setStaticField(SysPropUtils.class, "props", new HashMap<>(Map.of("ro.runtime.firstboot", "1700000000000")));
    }

    @After
    public void stop() {
        // The guard skips onDestory when analytics was never started, because then there is no
        // CloudLadder to stop.
        if (EagleAnalyse.getInstance().getCloudLadder() != null) EagleAnalyse.getInstance().onDestory(activity);
        collector.close();
    }

    /** Forgets the analytics singletons, as a new process of the app would; the app's files stay. */
    private static void newProcess() {
        ReflectionHelpers.setStaticField(EagleAnalyse.class, "mEagleAnalyse", null);
        // The flag is reset together with the instances so that initAnalyse runs again in full.
        ReflectionHelpers.setStaticField(EagleAnalyse.class, "isInitAnalyse", false);
        ReflectionHelpers.setStaticField(EagleAnalyseProxy.class, "mEagleAnalyseProxy", null);
        ReflectionHelpers.setStaticField(ParamsUtils.class, "mParamsUtils", null);
    }

    private void initAnalyse() throws Exception {
        // Counting startups first lets the wait tell a new record from an earlier one; waiting for
        // an empty queue also makes sure the install record has been sent.
        int startups = collector.records("startup").size();
        // 7 and 278 come back in the records as app_id and channel_id.
        proxy().initAnalyse(activity, 7, 278, 1, "vivo", "1.0", "u1", collector.url() + "batch?");
        waitForMain(() -> collector.records("startup").size() > startups && queued() == 0);
    }

    private int queued() {
        // The limit of 1000 is far above the 60 records the tests queue at most, so this counts
        // the whole queue.
        return EagleAnalyse.getInstance().getCloudLadder().getDatabase().queryDataFromTrackWithLimit(1000).size();
    }

    @Test
    public void aFreshInstallReportsInstallAndStartupThenOnlyStartup() throws Exception {
        initAnalyse();
        assertEquals(1, collector.records("install").size());
        for (String what : new String[]{"install", "startup"}) {
            JSONObject data = collector.records(what).get(0).getJSONObject("data");
            assertEquals(7, data.getInt("app_id"));
            assertEquals(278, data.getInt("channel_id"));
            assertFalse(data.getString("deviceid").isEmpty());
            assertTrue(data.has("suid"));
        }
        // Waits for the SUID to be saved so the second process can read it back.
        waitForMain(() -> !SUIDUtils.getInstance().read().isEmpty());

        EagleAnalyse.getInstance().onDestory(activity);
        newProcess();
        initAnalyse();
        // Across two process starts, install is reported once and startup twice, and the second
        // startup carries the saved SUID.
        assertEquals(1, collector.records("install").size());
        assertEquals(2, collector.records("startup").size());
        assertEquals(SUIDUtils.getInstance().read(), collector.records("startup").get(1).getJSONObject("data").getString("suid"));
    }

    @Test
    public void eachReportReachesTheCollectorWithItsFieldsAndReportsBeforeInitAreDropped() throws Exception {
        // Sent before initAnalyse, so it never reaches the collector; only the later token is
        // recorded.
        proxy().reportToken(1, "u0", "early", "tok-0", "c-u0", "c-early", 0, "");
        initAnalyse();
        proxy().reportToken(1, "u1", "hero", "tok-1", "c-u1", "c-hero", 1, "ok");
        proxy().reportGameEvent("u1", 3, "s1", "server one", "r1", "hero", "12");
        proxy().reportPayment("o-1", "u1", "p-1", "gem", "6.00", "s1", "server one", "r1", "hero", "12");
        EagleUserAdapter user = EaglePlatform.getInstance().getPlugin(EagleUser.PLUGIN_TYPE);
        // Logging in first gives the SDK a UToken, and its user id is the one the activation
        // record carries.
        user.login();
        proxy().reportActive("code-1", "link-1", "open", "guid-1");
        waitForMain(() -> collector.records("activation").size() > 0);

        assertEquals(1, collector.records("token").size());
        JSONObject token = collector.records("token").get(0).getJSONObject("data");
        assertEquals("tok-1", token.getString("token"));
        assertEquals("c-u1", token.getString("channel_userid"));
        assertEquals(1, token.getInt("is_old"));
        assertEquals("ok", token.getString("cause"));
        JSONObject event = collector.records("event").get(0).getJSONObject("data");
        assertEquals(3, event.getInt("event"));
        assertEquals("server one", event.getString("server_name"));
        JSONObject payment = collector.records("payment").get(0).getJSONObject("data");
        assertEquals("o-1", payment.getString("order_id"));
        assertEquals("6.00", payment.getString("money"));
        JSONObject active = collector.records("activation").get(0).getJSONObject("data");
        assertEquals(EagleSDK.getInstance().getUToken().getUserID() + "", active.getString("userid"));
        assertEquals("guid-1", active.getString("guid"));
    }

    @Test
    public void gameEventTwoStartsTheHeartbeatAndOnDestoryStopsIt() throws Exception {
        // A 200 ms heartbeat makes event 2's heartbeat send its event-5 records quickly; finally
        // puts back the 60-second value for the other tests.
        ReflectionHelpers.setStaticField(EagleAnalyse.class, "HEARTBEAT_TIME", 200L);
        try {
            initAnalyse();
            proxy().reportGameEvent("u1", 2, "s1", "server one", "r1", "hero", "12");
            waitForMain(() -> collector.records("event").stream().filter(r -> r.optJSONObject("data").optInt("event") == 5).count() >= 2);
            EagleAnalyse.getInstance().onDestory(activity);
            // An upload already under way when the thread is stopped still finishes.
            Thread.sleep(300);
            int queued = queued();
            Thread.sleep(600);
            // The queue size stays the same over 600 ms, so no heartbeat records are added after
            // onDestory.
            assertEquals(queued, queued());
        } finally {
            ReflectionHelpers.setStaticField(EagleAnalyse.class, "HEARTBEAT_TIME", 60 * 1000L);
        }
    }

    @Test
    public void recordsStayQueuedUntilTheCollectorTakesThemInBatches() throws Exception {
        initAnalyse();
        collector.down = true;
        for (int i = 0; i < 60; i++) proxy().reportGameEvent("u1", 100 + i, "s1", "server one", "r1", "hero", "12");
        Thread.sleep(500);
        // All 60 events stay queued while the collector is down.
        assertEquals(60, queued());

        collector.down = false;
        collector.salt = "another salt";
        Thread.sleep(500);
        // With a different salt the uploads are still refused: nothing is recorded and the queue
        // keeps all 60.
        assertEquals(60, queued());
        assertEquals(0, collector.records("event").size());

        collector.salt = Const.Salt.SALT;
        waitForMain(() -> queued() == 0);
        assertEquals(60, collector.records("event").size());
        // One batch of exactly MAXNUMBER records shows that uploads are cut into batches of that
        // size.
        assertTrue(collector.batchSizes.contains(Config.RepeatConfig.MAXNUMBER));
        // The first record is event 100, so records are sent oldest first.
        assertEquals(100, collector.records("event").get(0).getJSONObject("data").getInt("event"));
    }

    @Test
    public void theSuidIsAskedForOnceSavedAndReadBackFromTheExternalFile() throws Exception {
        initAnalyse();
        waitForMain(() -> !SUIDUtils.getInstance().read().isEmpty());
        String suid = SUIDUtils.getInstance().read();
        assertTrue(suid.startsWith("suid-"));
        SUIDUtils.getInstance().save("suid-other");
        // Once a SUID exists, save leaves it unchanged, and the same value is kept in the external
        // file.
        assertEquals(suid, SUIDUtils.getInstance().read());
        assertEquals(suid, ExternalOverManager.getInstance().read(activity, Const.AnalyseFile.Analyse_file));

        activity.getSharedPreferences("cloudladder_EagleAnalyse", 0).edit().clear().commit();
        // After the shared preferences are cleared, read still returns the SUID, now from the
        // external file.
        assertEquals(suid, SUIDUtils.getInstance().read());
    }
}
