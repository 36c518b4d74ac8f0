/*
 * Robolectric tests of MainActivity's start-up path. PAGE loads once both permissions are held and
 * the X5 web core has answered or the start-up wait has run out. Missing permissions are requested
 * with code 100, and a denial shows a dialog whose buttons open app settings or finish the
 * activity. Coming back from settings checks again. Because LoadedUrls.urls is static, clear()
 * empties it before each test, and tests compare the whole list to prove the page loads exactly
 * once.
 */
package com.beldedor.yjk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.smtt.sdk.QbSdk;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadedUrls.class)
public class MainActivityTest {
    static final String PAGE = "file:///android_asset/www/index.html";
    static final String[] BOTH = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Permissions are granted on this application's shadow, and MainActivity checks them there.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        LoadedUrls.urls.clear();
    }

    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.beldedor.yjk");
    }

    static void runLooper(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void withBothPermissionsThePageLoadsOnceAfterTheWebCoreAnswers() {
        shadowOf(app).grantPermissions(BOTH);
        start(launcher());
        runLooper(3);
        // The one-element list shows the page loads once and nothing else is loaded.
        assertEquals(Collections.singletonList(PAGE), LoadedUrls.urls);
    }

    /** An X5 web core that answers only when the test says so. */
    @Implements(QbSdk.class)
    public static class LateWebCore {
        /**
         * Static so the test can reach the callback MainActivity passed in after the start has
         * returned.
         */
        static QbSdk.PreInitCallback callback;

        @Implementation
        protected static void initX5Environment(Context context, QbSdk.PreInitCallback cb) {
            callback = cb;
        }
    }

    @Test
    @Config(shadows = {LoadedUrls.class, LateWebCore.class}, instrumentedPackages = "com.tencent.smtt.sdk")
    public void aWebCoreAnsweringAfterTheTimerDoesNotLoadThePageAgain() {
        shadowOf(app).grantPermissions(BOTH);
        start(launcher());
        runLooper(3);
        // The page has already loaded after the three-second wait, and the late answers must not
        // load it a second time.
        LateWebCore.callback.onCoreInitFinished();
        LateWebCore.callback.onViewInitFinished(false);
        assertEquals(Collections.singletonList(PAGE), LoadedUrls.urls);
    }

    @Test
    public void missingPermissionsAreRequestedAndTheGrantLoadsThePage() {
        MainActivity activity = start(launcher());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(java.util.Arrays.asList(BOTH), java.util.Arrays.asList(request.requestedPermissions));
        runLooper(3);
        // Nothing loads while the request is waiting for an answer.
        assertTrue(LoadedUrls.urls.isEmpty());

        shadowOf(app).grantPermissions(BOTH);
        // 0 is PackageManager.PERMISSION_GRANTED; granting on the shadow first makes the recheck
        // agree with the result.
        activity.onRequestPermissionsResult(100, BOTH, new int[]{0, 0});
        runLooper(3);
        assertEquals(Collections.singletonList(PAGE), LoadedUrls.urls);
    }

    @Test
    public void aPartialGrantShowsTheDialogWhoseButtonsOpenSettingsOrBackOut() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = start(launcher());
        // Only the permission still missing is requested.
        assertEquals(Collections.singletonList(BOTH[1]),
                java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        activity.onRequestPermissionsResult(100, new String[]{BOTH[1]}, new int[]{-1});
        // Clears earlier started activities so the next one read is the settings intent the button
        // opens.
        shadowOf(activity).clearNextStartedActivities();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限申请", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens on this app's own details page.
        assertEquals("package:com.beldedor.yjk", settings.getDataString());

        activity.onRequestPermissionsResult(100, new String[]{BOTH[1]}, new int[]{-1});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button finishes the activity, and the page never loads.
        assertTrue(activity.isFinishing());
        runLooper(3);
        assertTrue(LoadedUrls.urls.isEmpty());
    }

    @Test
    public void grantingInSettingsLoadsThePageOnReturnAndDenyingShowsTheDialogAgain() {
        // The controller is kept so the test can drive pause, stop, restart and resume as a trip
        // to settings would.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        MainActivity activity = controller.get();
        activity.onRequestPermissionsResult(100, BOTH, new int[]{-1, -1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();
        controller.restart().resume();
        // Coming back with the permissions still missing shows a new dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();
        shadowOf(app).grantPermissions(BOTH);
        controller.restart().resume();
        runLooper(3);
        // Coming back after the permissions were granted in settings loads the page.
        assertEquals(Collections.singletonList(PAGE), LoadedUrls.urls);
    }

    @Test
    public void cdvStartInBackgroundMovesTheTaskToTheBack() {
        shadowOf(app).grantPermissions(BOTH);
        MainActivity activity = start(launcher().putExtra("cdvStartInBackground", true));
        // The cdvStartInBackground extra moves the task to the back during start.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
