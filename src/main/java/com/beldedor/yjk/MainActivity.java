/*
 * Starts a Cordova web app only once the phone-state and external-storage permissions are held,
 * then sets up the X5 web core and loads the launch page. onCreate calls beforeCheck, which on API
 * 23 and up requests any missing permission. The request result and the return from the app
 * settings screen both check again, and either start the game or show a dialog that leads back to
 * settings. startGame loads the page from the X5 view callback or from a two-second timer, and the
 * shared flags pageLoaded and webCoreInited keep those two paths from both loading it.
 */
package com.beldedor.yjk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {
    /**
     * Set by either X5 callback; once true, the two-second fallback timer does not load the page.
     */
    private boolean webCoreInited = false;
    /**
     * Set by whichever path loads the launch URL first; onViewInitFinished reads it so a page the
     * timer already loaded is not loaded again.
     */
    private boolean pageLoaded = false;
    /**
     * Permissions found missing by checkAndRequestPermissions; an empty list means both are held
     * and the game starts at once.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * True only between opening the settings screen from the dialog and the next onResume, which
     * clears it and checks permissions again.
     */
    private boolean hasDoDenied;

    private void beforeCheck() {
        // Runtime permission requests exist only from API 23 (M); below that the game starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        } else {
            startGame();
        }
    }

    /**
     * Example: if only storage is denied, the list holds WRITE_EXTERNAL_STORAGE alone and is
     * requested under REQUEST_PERMISSIONS_CODE, with the answer arriving in
     * onRequestPermissionsResult.
     */
    private void checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (mNeedRequestPMSList.size() == 0) {
            startGame();
        } else {
            ActivityCompat.requestPermissions(this, mNeedRequestPMSList.toArray(new String[0]), REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * Checks both permissions live rather than reading grantResults, so it also works after the
     * settings screen, where no result array exists.
     */
    private boolean hasNecessaryPMSGranted() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled, so the user either leaves through onBackPressed or opens
     * this app's details page in system settings.
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("权限申请")
                .setMessage(Html.fromHtml("app需要获取<b>设备信息</b>和<b>存储空间</b>权限，以保证你的正常使用"))
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> onBackPressed())
                .setPositiveButton("去授权", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    // Read in onResume, when the user comes back from the settings screen.
                    hasDoDenied = true;
                }).show();
    }

    private void startGame() {

            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

                @Override
                public void onViewInitFinished(boolean isX5Core) {
                    Log.d("x5", " onViewInitFinished is " + isX5Core);
                    // The page loads once the view finishes, whether or not the X5 core loaded
                    // (isX5Core), unless the timer has loaded it already.
                    if (!pageLoaded) loadUrl(launchUrl);
                    pageLoaded = true;
                    webCoreInited = true;

                }

                // Marks the core ready without loading the page; after this the timer no longer
                // loads it, and loading waits for onViewInitFinished.
                @Override
                public void onCoreInitFinished() {
                    Log.d("x5", " onCoreInitFinished");
                    webCoreInited = true;

                }
            };
            // x5内核初始化接口
            QbSdk.initX5Environment(getApplicationContext(), cb);


        // 若内核在2秒内未完成初始化，直接加载页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: if onCoreInitFinished ran at 1500 ms, the flag is true here and the
                // page waits for onViewInitFinished; if neither callback has run by 2000 ms, the
                // page loads now.
                if (!webCoreInited) {
                    loadUrl(launchUrl);
                    pageLoaded = true;
                }
            }
        }, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // enable Cordova apps to be started in the background
        Bundle extras = getIntent().getExtras();
        // The permission check below still runs when the task is moved to the back.
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }

        // Permission checks and page loading run only after Cordova's own onCreate setup.
        beforeCheck();
    }

    /**
     * Back from the settings screen that the permission dialog opened: permissions are checked
     * again, as after a request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hasDoDenied) {
            hasDoDenied = false;
            if (hasNecessaryPMSGranted()) {
                startGame();
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code used by checkAndRequestPermissions is handled; other codes get only the
        // superclass handling.
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                // Both permissions must be granted; denial of either one shows the settings
                // dialog.
                if (hasNecessaryPMSGranted()) {
                    startGame();
                } else {
                    showPermissionDialog();
                }
                break;
        }
    }
}
