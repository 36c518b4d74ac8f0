/*
 * Connects CloudLadder to the main thread and to its track database. A main-looper Handler
 * receives the interval time and saves it to preferences. It then reports the init result, queues
 * a restart of the repeating worker and starts the heartbeat. The restart message stops the
 * executor's tasks and submits a new RepeatThread. addRecordToDbase turns a JSON event into a
 * stored row.
 */
package com.ralnerex.plugins.coludladder.proxy;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnerex.plugins.coludladder.CloudLadder;
import com.ralnerex.plugins.coludladder.config.Config;
import com.ralnerex.plugins.coludladder.log.Log;
import com.ralnerex.plugins.coludladder.timertask.RepeatThread;
import com.ralnerex.plugins.coludladder.utils.DataUtils;

public class CloudLeaderProxy {
    private CloudLadder mCloudLadder = null;
    private Handler mHandler;
    public static final int SAVE_INTERVALTIME_TO_LOCAL = 1;
    public static final int START_THREADEXECUTOR = 2;

    public CloudLeaderProxy(CloudLadder cloudLadder) {
        mCloudLadder = cloudLadder;
        initHandler();
    }

    public void initHandler() {
        // Binding to the main looper means both messages are handled on the UI thread, whatever
        // thread posts them.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SAVE_INTERVALTIME_TO_LOCAL:
                        //  保存事件间隔时间,启动心跳
                        String intervalTime = (String) msg.obj;
                        mCloudLadder.getSharedPreferencesUtils().save(Config.INTERVAL_TIME, intervalTime);
                        mCloudLadder.sendInitResult(intervalTime);
                        // The restart is queued rather than done inline, so it runs on a later
                        // main-loop pass, after startHeartbeat below has returned.
                        mHandler.sendEmptyMessage(START_THREADEXECUTOR);
                        mCloudLadder.startHeartbeat();
                        break;
                    case START_THREADEXECUTOR:
                        //  重启定时线程
                        try {
                            Log.d(Log.TAG, "restart ExecutorService");
                            // Any exception while stopping is logged and swallowed, so control
                            // still reaches the submit call below.
                            mCloudLadder.getExecutorService().shutdownNow();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(Log.TAG, "restart ExecutorService exception : " + e.getLocalizedMessage());
                        }
                        mCloudLadder.getExecutorService().submit(new RepeatThread(mCloudLadder));
                        break;
                }
            }
        };
    }

    /**
     * Returns the new row id, or -1 when JSON conversion, the preference read or the insert
     * throws.
     */
    public long addRecordToDbase(String json, int priority) {
        long rowId = -1;
        try {
            byte[] byteDataArr = DataUtils.jsonToByteArray(json);
            ContentValues values = new ContentValues();
            // The JSON is stored as the byte array produced by DataUtils.jsonToByteArray.
            values.put("content", byteDataArr);
            values.put("priority", priority);
            values.put("timestamp", mCloudLadder.getSharedPreferencesUtils().read(Config.INTERVAL_TIME));
            rowId = mCloudLadder.getDatabase().insertToTrack(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }

    public Handler getHandler() {
        return mHandler;
    }

}
