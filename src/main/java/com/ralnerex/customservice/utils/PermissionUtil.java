/*
 * Wraps runtime permission handling for the calling app. Checks query the grant for this process's
 * own pid and uid, and requests go through ActivityCompat with request code 0.
 */
package com.ralnerex.customservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

public class PermissionUtil {
    /**
     * This is a backport of checkSelfPermission
     * @see android.content.Context#checkPermission(String, int, int)
     * @see android.os.Process#myPid()
     * @see android.os.Process#myUid()
     */
    public static boolean checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        if (context == null) {
            throw new RuntimeException("the context can't be null...");
        }
        // Passing the current process's pid and uid gives the same answer as
        // Context.checkSelfPermission, including on platform levels that lack that method.
        int permissionGranted=context.checkPermission(permission, Process.myPid(), Process.myUid());
        return permissionGranted == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(@NonNull Context context, @NonNull final String[] permissions) {
        try{
            // The cast requires an Activity. Any other Context throws ClassCastException, which is
            // not caught here. Results come back to that activity with request code 0.
            ActivityCompat.requestPermissions((Activity) context, permissions, 0);
        }catch (NoSuchMethodError e){
            e.printStackTrace();
        }

    }
}
