/*
 * Checks the SDK's plugins as EaglePlatform hands them out by type, each test first starting and
 * initialising MainActivity through BrareRix2Test.startAndInit. The user plugin is driven through
 * sign-in, role data and exit, with the results read back from VivoUnionSDK, EagleSDK and the
 * activity. The customer service test moves SERVICE_HOST onto a local server and checks the query
 * fields it receives, the page it opens and the log line for a failing path. Answers from other
 * threads are awaited with waitForMain, which keeps pumping the main looper.
 */
package com.dalrerio.mixsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import BrareRix.BrareRix2Test;
import com.beldedor.yjk.MainActivity;
import com.dalrerio.mixsdk.sdk.platform.EaglePlatform;
import com.dalrerio.mixsdk.sdk.plugin.EagleUser;
import com.tencent.bugly.crashreport.CrashReport;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.CustomerServiceServer;
import standin.LoopbackServer;

/** The SDK's plugins as EaglePlatform creates them from the plugin list in assets. */
@RunWith(RobolectricTestRunner.class)
public class SdkPluginsTest {

    @Test
    public void theVivoUserPluginSignsInSubmitsRoleDataAndExits() throws Exception {
        MainActivity activity = BrareRix2Test.startAndInit();
        EagleUserAdapter user = EaglePlatform.getInstance().getPlugin(EagleUser.PLUGIN_TYPE);
        // The user plugin reports login, exit and submitExtraData as supported, while the next
        // line checks that logout is not.
        assertTrue(user.isSupportMethod("login") && user.isSupportMethod("exit") && user.isSupportMethod("submitExtraData"));
        assertFalse(user.isSupportMethod("logout"));
        assertEquals("100000001", VivoUnionSDK.appId);

        user.login();
        // The token is read right after login returns, so the sign-in has filled it in by then.
        assertTrue(EagleSDK.getInstance().getUToken().getUserID() > 0);
        assertTrue(EagleSDK.getInstance().getUToken().getUsername().startsWith("vivo"));

        UserExtraData role = role("s1", "12", "hero", "3");
        EagleUser.getInstance().submitExtraData(role);
        assertEquals("hero", VivoUnionSDK.lastRoleInfo.roleName);
        assertEquals("s1", VivoUnionSDK.lastRoleInfo.serverName);
        // EagleUser keeps the submitted role as its current extra data, and this compares it by
        // equals.
        assertEquals(role, EagleUser.getInstance().getUserExtraData());

        user.exit();
        // Exit on this plugin ends with the activity finishing.
        assertTrue(activity.isFinishing());
    }

    /**
     * Fields are stored as given, so a literal "null" level or an empty vip stays as that string.
     */
    static UserExtraData role(String server, String level, String name, String vip) {
        UserExtraData role = new UserExtraData();
        role.setServerName(server);
        role.setRoleLevel(level);
        role.setRoleName(name);
        role.setVip(vip);
        return role;
    }

    private static void pointServiceAt(String host) {
        // The params' Properties are reached by reflection under the name "values", and
        // SERVICE_HOST is changed in place on the shared SDKParams.
        Properties values = ReflectionHelpers.getField(EagleSDK.getInstance().getSDKParams(), "values");
        values.setProperty("SERVICE_HOST", host);
    }

    @Test
    public void customerServiceAsksTheServerAndOpensThePageItNames() throws Exception {
        MainActivity activity = BrareRix2Test.startAndInit();
        // The server is closed when the block ends, even if an assertion fails.
        try (CustomerServiceServer server = new CustomerServiceServer()) {
            pointServiceAt(server.url() + "service");
            IServicePlugin service = EaglePlatform.getInstance().getPlugin(8);
            EagleUserAdapter user = EaglePlatform.getInstance().getPlugin(EagleUser.PLUGIN_TYPE);
            user.login();
            EagleUser.getInstance().submitExtraData(role("s1", "null", "hero", ""));

            service.openCustomerService("");
            service.openCustomerService("app-7");
            // The server answers on another thread, so the test waits for the first log line under
            // the tag.
            waitForMain(() -> ShadowLog.getLogsForTag("EagleSDK").size() > 0);
            assertEquals(1, server.requests.size());
            Map<String, String> got = server.requests.get(0);
            assertEquals("app-7", got.get("appId"));
            assertEquals("278", got.get("c"));
            assertEquals("1", got.get("sc"));
            assertEquals("vivo", got.get("extc"));
            assertFalse(got.get("deviceId").isEmpty());
            assertEquals(EagleSDK.getInstance().getUToken().getUserID() + "", got.get("uid"));
            assertEquals(EagleSDK.getInstance().getUToken().getToken(), got.get("loginToken"));
            assertEquals("s1", got.get("regionServer"));
            assertEquals("hero", got.get("charName"));
            assertFalse(got.containsKey("charLevel") || got.containsKey("vipLevel"));
            assertTrue(got.containsKey("imei"));
            assertEquals("客服系统打开成功", ShadowLog.getLogsForTag("EagleSDK").get(0).msg);
            // After a success the app starts an ACTION_VIEW intent whose URI carries appId=app-7.
            Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("app-7", Uri.parse(page.getDataString()).getQueryParameter("appId"));

            pointServiceAt(server.url() + "missing");
            // Clearing the static instance makes getInstance build a new EagleService, and init
            // then hands it the params with the repointed host.
            ReflectionHelpers.setStaticField(EagleService.class, "mEagleService", null);
            EagleService.getInstance().init(EagleSDK.getInstance().getSDKParams());
            service.openCustomerService("app-7");
            waitForMain(() -> ShadowLog.getLogsForTag("EagleSDK").size() > 1);
            // The second log line holds the failure message for the missing path.
            assertEquals("http request happen unkown exception", ShadowLog.getLogsForTag("EagleSDK").get(1).msg);
        }
    }

    /** Runs the main looper until the condition holds, for answers that come from another thread. */
    static void waitForMain(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The loop tries up to 200 times, sleeping 50 ms each time (about 10 s), and runs the
        // looper each pass so that posted callbacks get delivered.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            BrareRix2Test.runLooper(0);
        }
        // This fails the test if the condition still does not hold after the last try.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theBuglyPluginInitialisesBuglyWithTheChannelAndKeepsUserData() throws Exception {
        MainActivity activity = BrareRix2Test.startAndInit();
        // The sink's handler adds to this list from the server's thread while the test reads it,
        // hence a thread-safe list.
        List<String> uploads = new CopyOnWriteArrayList<>();
        // The instance initialiser of the anonymous subclass registers a catch-all handler that
        // records each request URI and answers 200 before the server starts.
        LoopbackServer sink = new LoopbackServer() {{
            server.createContext("/", exchange -> {
                uploads.add(exchange.getRequestURI().toString());
                answer(exchange, 200, "{}");
            });
            server.start();
        }};
        // Uploads are sent to the sink before the Bugly plugin is fetched.
        CrashReport.setServerUrl(sink.url() + "bugly");
        IBuglyPlugin bugly = EaglePlatform.getInstance().getPlugin(9);
        assertEquals("278", CrashReport.getAppChannel());
        bugly.putUserData(activity, "role", "hero");
        assertTrue(bugly.containsUserDataKey(activity, "role"));
        // removeUserData returns the value it removed.
        assertEquals("hero", bugly.removeUserData(activity, "role"));
        assertFalse(bugly.containsUserDataKey(activity, "role"));
        // Repeated lookups of one type return the same instance, and an unknown type returns null.
        assertSame(bugly, EaglePlatform.getInstance().getPlugin(9));
        assertNull(EaglePlatform.getInstance().getPlugin(99));
        // The test passes only once at least one upload has reached the sink.
        waitForMain(() -> !uploads.isEmpty());
        sink.close();
    }
}
