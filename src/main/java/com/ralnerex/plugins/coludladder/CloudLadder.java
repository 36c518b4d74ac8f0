/*
 * The constructor sets up a per-tag preferences store, a per-tag record database and a proxy, then
 * on a single background executor asks the root of host for its timestamp and passes the offset,
 * or Config.UNKNOWN, to the proxy's handler. Records enter through report; onDestory stops the
 * executor and heartbeat and closes the database, and a later getExecutorService call makes a
 * fresh executor.
 */
package com.ralnerex.plugins.coludladder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.ralnerex.plugins.coludladder.config.Config;
import com.ralnerex.plugins.coludladder.dk.DatabaseUtil;
import com.ralnerex.plugins.coludladder.log.Log;
import com.ralnerex.plugins.coludladder.okhttp.OKHttpUtil;
import com.ralnerex.plugins.coludladder.proxy.CloudLeaderProxy;
import com.ralnerex.plugins.coludladder.timertask.HeartBeatTimerTask;
import com.ralnerex.plugins.coludladder.utils.CommUtils;
import com.ralnerex.plugins.coludladder.utils.HostUtils;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The uploader: queues records in a database, and a RepeatThread uploads them to host, signed with
 * the salt. At start it asks the server for its time, so that record times can be corrected.
 */
public class CloudLadder {
    /**
     * Heartbeat delay and period: 60 000 ms, one minute.
     */
    private static final long HEARTBEAT_TIME = 60 * 1000;
    /**
     * Store of the most recently constructed instance; fixTimeStamp reads the offset from it, so
     * with several instances the last one's offset applies.
     */
    private static SharedPreferencesUtils current;

    public interface IInitResult {
        void onSuccess();

        void onFailure(String errorThrows);
    }

    /** The uploader's key-value store; read gives "" for a missing key. */
    public static class SharedPreferencesUtils {
        private final SharedPreferences prefs;

        SharedPreferencesUtils(Context context, String tag) {
            // Each tag gets its own preferences file, cloudladder_<tag>, so instances with
            // different tags keep separate values.
            prefs = context.getSharedPreferences("cloudladder_" + tag, Context.MODE_PRIVATE);
        }

        public String read(String key) {
            return prefs.getString(key, "");
        }

        public void save(String key, String value) {
            // commit writes synchronously, so the value is stored before save returns.
            prefs.edit().putString(key, value).commit();
        }
    }

    private final Context context;
    private final String host;
    private final String salt;
    private final IInitResult initResult;
    private final SharedPreferencesUtils preferences;
    private final DatabaseUtil database;
    private final CloudLeaderProxy proxy;
    private ExecutorService executorService;
    private Timer heartbeatTimer;

    public CloudLadder(Context context, final String host, String salt, String tag, boolean debug, IInitResult initResult) {
        Log.init(debug);
        this.context = context;
        this.host = host;
        this.salt = salt;
        this.initResult = initResult;
        preferences = new SharedPreferencesUtils(context, tag);
        current = preferences;
        database = new DatabaseUtil(context, tag);
        proxy = new CloudLeaderProxy(this);
        // Runs on the single-thread executor, so the constructor does not wait on the network and
        // this request is queued ahead of any later task on that executor.
        getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                // Stays UNKNOWN when the request fails, the answer is not JSON, or it has no
                // timestamp; sendInitResult treats that value as failure.
                String interval = Config.UNKNOWN;
                JSONObject answer = OKHttpUtil.getRequest(HostUtils.getRoot(host));
                if (answer != null && answer.has("timestamp")) {
                    interval = String.valueOf(CommUtils.getServiceTimeAndLocalTimeInterval(answer.optLong("timestamp")));
                }
                Message.obtain(proxy.getHandler(), CloudLeaderProxy.SAVE_INTERVALTIME_TO_LOCAL, interval).sendToTarget();
            }
        });
    }

    /** A local time corrected by the saved server-minus-local offset. */
    public static long fixTimeStamp(long timeMillis) {
        // Before any construction, or when the saved value is missing or "unknown", parsing fails
        // and the time comes back unchanged. Example: saved "500" turns 1 000 000 into 1 000 500.
        String interval = current == null ? "" : current.read(Config.INTERVAL_TIME);
        try {
            return timeMillis + Long.parseLong(interval);
        } catch (NumberFormatException e) {
            return timeMillis;
        }
    }

    /** Queues a record; the new row's id, or -1. */
    public long report(Context context, String json, int priority) {
        return proxy.addRecordToDbase(json, priority);
    }

    public void sendInitResult(String intervalTime) {
        // Any value other than UNKNOWN, even "", counts as success.
        if (Config.UNKNOWN.equals(intervalTime)) {
            initResult.onFailure("the server time could not be had");
        } else {
            initResult.onSuccess();
        }
    }

    public void startHeartbeat() {
        // Cancelling first keeps at most one heartbeat timer alive across repeated calls.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        heartbeatTimer = new Timer();
        // First tick one minute after the call, then every minute, on the Timer's own thread.
        heartbeatTimer.schedule(new HeartBeatTimerTask(), HEARTBEAT_TIME, HEARTBEAT_TIME);
    }

    /** Stops the upload thread and the heartbeat, and closes the queue. */
    public void onDestory(Context context) {
        // shutdownNow interrupts the running task and drops any queued ones.
        getExecutorService().shutdownNow();
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        database.close();
    }

    /** The executor for the upload thread; a new one once the old one is shut down. */
    public synchronized ExecutorService getExecutorService() {
        // synchronized so two threads cannot both create an executor; tasks on it run one at a
        // time in submission order.
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }

    public SharedPreferencesUtils getSharedPreferencesUtils() {
        return preferences;
    }

    public DatabaseUtil getDatabase() {
        return database;
    }

    public Context getContext() {
        return context;
    }

    public String getHost() {
        return host;
    }

    public String getSalt() {
        return salt;
    }
}
