/*
 * Runs a single app start for manual inspection and asserts nothing. The permissions system
 * property chooses between granting both permissions up front and denying both through
 * onRequestPermissionsResult. The test then prints the URLs loaded and the title of any dialog
 * still showing.
 */
package com.beldedor.yjk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as Android would, with Robolectric as the host (see the README):
 * mvn -B -q test -Dtest=Launch -Dpermissions=grant|deny
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadedUrls.class)
public class Launch {

    @Test
    public void launch() {
        // Any value but deny, including no value at all, grants.
        boolean grant = !"deny".equals(System.getProperty("permissions", "grant"));
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivityTest.BOTH);
        MainActivity activity = MainActivityTest.start(MainActivityTest.launcher());
        // Request code 100 is the one MainActivity asks with, and -1 is
        // PackageManager.PERMISSION_DENIED for both permissions.
        if (!grant) activity.onRequestPermissionsResult(100, MainActivityTest.BOTH, new int[]{-1, -1});
        MainActivityTest.runLooper(3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("loaded: " + LoadedUrls.urls
                + (dialog != null && dialog.isShowing() ? ", dialog: " + shadowOf(dialog).getTitle() : ""));
    }
}
