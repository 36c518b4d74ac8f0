/*
 * A background loop that uploads queued track records in batches. Each pass stamps
 * CURRENT_RUN_THREAD_TIME and sleeps if there is no network. While the stored server-local time
 * offset is Config.UNKNOWN, the pass fetches it. sendRepeatRecord then reads up to MAXNUMBER rows,
 * adjusts each one with fixTimeStamp, signs the array with the salt, compresses it and posts it. A
 * status 200 reply refreshes the stored offset and deletes the batch. The loop sleeps only after a
 * short or failed batch, so a full queue drains back to back.
 */
package com.ralnerex.plugins.coludladder.timertask;

import com.ralnerex.plugins.coludladder.CloudLadder;
import com.ralnerex.plugins.coludladder.config.Config;
import com.ralnerex.plugins.coludladder.dk.DatabaseUtil;
import com.ralnerex.plugins.coludladder.log.Log;
import com.ralnerex.plugins.coludladder.okhttp.OKHttpUtil;
import com.ralnerex.plugins.coludladder.utils.CommUtils;
import com.ralnerex.plugins.coludladder.utils.DataUtils;
import com.ralnerex.plugins.coludladder.utils.HostUtils;
import com.ralnerex.plugins.coludladder.utils.device.DeviceUtils;
import com.ralnerex.plugins.resolution.Resolution;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 循环发送数据
 */
public class RepeatThread extends Thread {

    /**
     * Written at the start of every pass, so it holds the time of the latest iteration; it is
     * static, so all instances share it.
     */
    public static long CURRENT_RUN_THREAD_TIME = 0; // 存活线程记录时间

    private CloudLadder mCloudLadder = null;

    /**
     * The CloudLadder supplies the context, preferences, database, host and salt that every pass
     * uses.
     */
    public RepeatThread(CloudLadder cloudLadder) {
        mCloudLadder = cloudLadder;
    }

    @Override
    public void run() {
        try {
            // There is no exit condition; only an exception leaving the body ends the loop, and
            // InterruptedException is caught and logged below.
            while (true) {
                // 存活时间记录
                CURRENT_RUN_THREAD_TIME = System.currentTimeMillis();

                // 没有网络 等待下一轮
                if (!DeviceUtils.isNetworkAvailable(mCloudLadder.getContext())) {
                    Thread.sleep(Config.RepeatConfig.MAX_SLEEP_TIME);
                    // Skips both the offset fetch and the upload, so no request is made while
                    // offline.
                    continue;
                }

                // 获取 interval time
                String intervalTime = mCloudLadder.getSharedPreferencesUtils().read(Config.INTERVAL_TIME);
                // The offset is fetched only while it is UNKNOWN; afterwards verificationTime
                // keeps it current after each successful post.
                if (intervalTime.equals(Config.UNKNOWN)) {
                    try {
                        JSONObject jsonResult = OKHttpUtil.getRequest(HostUtils.getRoot(mCloudLadder.getHost()));
                        Log.d(Log.TAG, "jsonResult : " + jsonResult);

                        // A reply without a timestamp leaves UNKNOWN stored, so the next pass
                        // retries the GET.
                        if (jsonResult != null && jsonResult.has("timestamp")) {
                            long timestamp = jsonResult.optLong("timestamp");
                            long intervalTimeStamp = CommUtils.getServiceTimeAndLocalTimeInterval(timestamp);
                            Log.d(Log.TAG, "intervalTime : " + intervalTimeStamp);
                            mCloudLadder.getSharedPreferencesUtils().save(Config.INTERVAL_TIME, String.valueOf(intervalTimeStamp));
                        }

                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        // Resetting to UNKNOWN makes the next pass retry the fetch.
                        mCloudLadder.getSharedPreferencesUtils().save(Config.INTERVAL_TIME, Config.UNKNOWN);
                    }
                }
                
                int size = sendRepeatRecord();
                
                // With a limit of 50, for example, a pass that sent 50 rows loops at once because
                // more may be queued, while 12 rows or a failed post (0) leads to a sleep.
                if(size < Config.RepeatConfig.MAXNUMBER){
                    Thread.sleep(Config.RepeatConfig.MAX_SLEEP_TIME);
                }
            }
        } catch (InterruptedException e) {
            Log.d(Log.TAG, "InterruptedException: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    private int sendRepeatRecord() throws InterruptedException {
        // The limit caps the batch, and the last row of this list decides the delete after a
        // successful post.
        List<DatabaseUtil.QueryData> queryDataList =  mCloudLadder.getDatabase().queryDataFromTrackWithLimit(Config.RepeatConfig.MAXNUMBER);
        Log.d(Log.TAG, "mQueryDataLst size : " + queryDataList.size());
        if (queryDataList != null && queryDataList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < queryDataList.size(); i++) {
                DatabaseUtil.QueryData qData = queryDataList.get(i);
                Log.d(Log.TAG, "json : " + qData.json);
                // Records are corrected before they are added, so both the signature and the
                // payload cover the corrected data.
                JSONObject fixSendData = fixTimeStamp(qData);
                Log.d(Log.TAG, "fixSendData : " + fixSendData);
                // 放入发送列表
                jsonArray.put(fixSendData);
            }

            // The signature is computed over the uncompressed JSON text, before compression.
            String sign = createSign(jsonArray);
            Log.d(Log.TAG, "sign : " + sign);
            if (sign != null) {
                int gzip = 1;
                String sendData = toCompress(jsonArray, gzip);
                // toCompress falls back to the plain JSON text, which is then sent as such.
                if (sendData.equals(jsonArray.toString())) gzip = 0;

                JSONObject resultJson = OKHttpUtil.postRequest(mCloudLadder.getHost(), sendData, sign, gzip);
                Log.d(Log.TAG, "sendData resultJson : " + resultJson);
                // Any other reply keeps the rows stored, so the same batch is read and sent again
                // on a later pass.
                if (resultJson != null && resultJson.has("status") && resultJson.optInt("status") == 200) {
                    // check service time
                    verificationTime(resultJson);

                    // 删除已发送的记录
                    long rid = queryDataList.get(queryDataList.size() - 1)._id;
                    // The delete call receives a single id, that of the batch's last row.
                    Log.d(Log.TAG, "delete rid : " + rid);
                    mCloudLadder.getDatabase().deleteMuchDataFromTrackById(String.valueOf(rid));
                    
                    // The count tells run whether to skip the sleep.
                    return queryDataList.size();
                }
            }
        } else {
            Log.d(Log.TAG, "no more data to send..." );
        }
        
        // Zero covers an empty queue, a null signature and a failed post alike.
        return 0;
    }

    /**
     * Encrypts the array text with the CloudLadder salt; a null or empty array gives null.
     */
    private String createSign(JSONArray jsonArray) {
        // 创建签名
        String sign = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            sign = DataUtils.encrypt(mCloudLadder.getSalt(), jsonArray.toString());
        }
        return sign;
    }

    /**
     * Reads the stored offset for each record. When it is UNKNOWN or "0", the stored JSON is
     * returned unchanged. Otherwise Resolution.resolution receives the JSON and the offset string,
     * and any exception it throws falls back to the original JSON.
     */
    private JSONObject fixTimeStamp(DatabaseUtil.QueryData qData) {
        // 获取修正的时间戳
        String intervalTime = mCloudLadder.getSharedPreferencesUtils().read(Config.INTERVAL_TIME);
        Log.d(Log.TAG, "RepeatThread intervalTime : " + intervalTime);
        JSONObject fixSendData = null;
        if (!intervalTime.equals(Config.UNKNOWN) && Long.valueOf(intervalTime) != 0) {
            try {
                fixSendData = Resolution.resolution(qData.json, intervalTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                fixSendData = qData.json;
            } catch (Exception e) {
                e.printStackTrace();
                fixSendData = qData.json;
            }
        } else {
            fixSendData = qData.json;
        }
        return fixSendData;
    }

    /**
     * Recomputes the offset from the reply's timestamp and overwrites the stored value, so later
     * fixTimeStamp calls use the newest server time.
     */
    private void verificationTime(JSONObject jsonObject) {
        // 记录服务器时间戳 更新时间戳长度
        if (jsonObject != null && jsonObject.has("timestamp")) {
            long serviceTime = jsonObject.optLong("timestamp");
            long intervalTime = CommUtils.getServiceTimeAndLocalTimeInterval(serviceTime);
            mCloudLadder.getSharedPreferencesUtils().save(Config.INTERVAL_TIME, "" + intervalTime);
        }
    }

    /**
     * 压缩json数据
     *
     * @return 压缩后的数据，失败时为原始json字符串
     */
    private String toCompress(JSONArray jsonArray, int gzip) {
        // Stays empty when the array is null or has no elements.
        String sendData = "";
        try {
            Log.d(Log.TAG, "sendData jsonArray length: " + jsonArray.length());
            Log.d(Log.TAG, "sendData jsonArray : " + jsonArray.toString());
            if (jsonArray != null && jsonArray.length() > 0) {
                // gzip
                sendData = DataUtils.compress(jsonArray);
                Log.d(Log.TAG, "sendData compress : " + sendData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the data is sent uncompressed, and the caller then sends gzip 0. An empty
            // array yields "".
            sendData = jsonArray.toString();
            Log.d(Log.TAG, "sendData Exception : " + sendData);
        }
        return sendData;
    }

}
