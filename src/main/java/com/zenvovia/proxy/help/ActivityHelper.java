/*
 * Keeps a static list of activities with no duplicates, so killAllActivity finishes each one not
 * already finishing and then empties the list.
 */
package com.zenvovia.proxy.help;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's activities, finished together when the game exits.
 */
public class ActivityHelper {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void killAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Once cleared, later addActivity calls start a new set.
        activities.clear();
    }
}
