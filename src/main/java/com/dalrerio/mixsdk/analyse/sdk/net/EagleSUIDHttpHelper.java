/*
 * Fetches a server-issued device identifier (SUID) on a background thread. startTask wraps a JSON
 * parameter string in an AnalyseTask. Its doInBackground posts the string to the SUID host, with a
 * double-MD5 signature of the same string appended to the URL. Its onPostExecute then parses the
 * response on the main thread and passes the "data" field to SUIDUtils for storage. Apart from the
 * lazily created singleton, the helper holds no state.
 */
package com.dalrerio.mixsdk.analyse.sdk.net;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.dalrerio.mixsdk.analyse.sdk.config.Const;
import com.dalrerio.mixsdk.analyse.sdk.utils.EncryptUtils;
import com.dalrerio.mixsdk.analyse.sdk.utils.SUIDUtils;

import org.json.JSONObject;

public class EagleSUIDHttpHelper {

    private static EagleSUIDHttpHelper mEagleHttpHelper;

    private EagleSUIDHttpHelper(){}

    /**
     * Lazily creates the shared instance on first call; the instance has no fields, so every
     * caller gets the same stateless helper.
     */
    public static EagleSUIDHttpHelper getInstance() {
        if (mEagleHttpHelper == null) {
            mEagleHttpHelper = new EagleSUIDHttpHelper();
        }
        return mEagleHttpHelper;
    }

    @SuppressLint("NewApi")
    public void startTask(String params) {

        AnalyseTask suidTask = new AnalyseTask(params);
        // From API 11 on, plain execute runs AsyncTasks one at a time on a single thread, so
        // executeOnExecutor with the thread pool lets this request run alongside other tasks;
        // older versions fall back to execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            suidTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Void[0]);
        else
            suidTask.execute(new Void[0]);
    }

    class AnalyseTask extends AsyncTask<Void, Void, String> {
        private String params = null;
        public AnalyseTask(String params) {
            this.params = params;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // The URL signature is computed from the exact params string sent as the body, so both
            // must come from the same value.
            String result= EagleHttpUtils.httpPost(Const.Eagle_Analyse_SUID_Host+ encrypt(params), params);
            Log.d(Const.TAG, " EagleHttpHelper result : " + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(Const.TAG, "onPostExecute result = " + result);
            try {

                // A null or non-JSON result throws here and is caught below, so nothing is saved;
                // a missing "data" key gives an empty string, which SUIDUtils.save ignores.
                JSONObject json = new JSONObject(result);
                String suid = json.optString("data");
                SUIDUtils.getInstance().save(suid);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    // Signature appended to the request URL: md5(md5(params) + salt)
    private String encrypt(String params) {
        return EncryptUtils.md5(EncryptUtils.md5(params) + "YOUR_SALT");
    }
}
