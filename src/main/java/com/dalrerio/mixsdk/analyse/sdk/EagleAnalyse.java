/*
 * Singleton front end for analytics reporting. initAnalyse stores the context and entity, chooses
 * the endpoint, builds one CloudLadder reporter and fetches a SUID when none is stored. When the
 * reporter's init callback fires, on success or failure, reportInit sets the shared init flag and
 * sends an install report (first run only) and a startup report. Each report method checks that
 * flag, builds a JSON payload through ParamsUtils, hands it to CloudLadder.report and logs by the
 * returned id. Game event 2 also starts a repeating heartbeat timer, which onDestory stops along
 * with the reporter.
 */
package com.dalrerio.mixsdk.analyse.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.selrevex.eg.CommonUtil;
import com.dalrerio.mixsdk.analyse.sdk.config.Const;
import com.dalrerio.mixsdk.analyse.sdk.entity.ActiveEntity;
import com.dalrerio.mixsdk.analyse.sdk.entity.AnalyseEntity;
import com.dalrerio.mixsdk.analyse.sdk.entity.EventEntity;
import com.dalrerio.mixsdk.analyse.sdk.log.Log;
import com.dalrerio.mixsdk.analyse.sdk.net.EagleSUIDHttpHelper;
import com.dalrerio.mixsdk.analyse.sdk.utils.ParamsUtils;
import com.dalrerio.mixsdk.analyse.sdk.utils.SUIDUtils;
import com.ralnerex.plugins.coludladder.CloudLadder;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class EagleAnalyse {
    /**
     * Created lazily by getInstance, and the constructor is private, so this is the only instance
     * handed out.
     */
    private static EagleAnalyse mEagleAnalyse = null;
    public static String INTERVAL_TIME = "interval";
    public static String UNKNOWN = "unknown";
    public static boolean isDebug = true;
    /**
     * Set once by reportInit. Every report method returns early while it is false, so calls made
     * before CloudLadder's init callback fires are dropped with a log line.
     */
    private static boolean isInitAnalyse = false;
    private Context context;
    /**
     * Heartbeat schedule: the first run comes 1000 ms after scheduling, then one every 60 * 1000 =
     * 60000 ms.
     */
    private static long FIRST_TIME = 1000;
    private static long HEARTBEAT_TIME = 60 * 1000;
    public static long CRITICAL_POINT_TIME = 10 * 60 * 1000;
    /**
     * Endpoint handed to CloudLadder. initAnalyse replaces it only when given a non-empty host
     * argument.
     */
    public static String URL_ADDRESS = "http://logging.analytics.example/eagle/batch/v1?";
    /**
     * Preference key under which reportInstall stores a marker after a successful install report.
     * reportInit checks it so install is sent only once.
     */
    public static String isInstall = "isInstall";
    private AnalyseEntity mAnalyseEntity;
    private EventEntity mEventEntity;
    private CloudLadder mCloudLadder = null;
    /**
     * Heartbeat scheduler. A cancelled Timer cannot be reused, so reportHeartbeat replaces it with
     * a new one on each start.
     */
    private Timer heartBeatTimer = null;

    /**
     * Static settings holder, with debug off and both host strings empty by default.
     */
    public static class Configure {
        public static boolean DEBUG = false;
        public static String Eagle_Analyse_SUID_Host = "";
        public static String Eagle_Analyse_Host = "";
    }


    private EagleAnalyse() {


    }

    public static EagleAnalyse getInstance() {
        // Creates the instance on the first call and returns the same one after that.
        return mEagleAnalyse == null ? mEagleAnalyse = new EagleAnalyse() : mEagleAnalyse;
    }

    /**
     * The host must be set before CloudLadder is built, because the reporter receives URL_ADDRESS
     * at construction. On a repeat call the existing reporter is kept, so a new host does not
     * reach it.
     */
    public void initAnalyse(final Context context, AnalyseEntity entity, boolean isDebug, String host) {
        this.context = context;
        EagleAnalyse.isDebug = isDebug;
        if (!TextUtils.isEmpty(host)) {
            URL_ADDRESS = host;
        }
        mAnalyseEntity = entity;

        CommonUtil.init(context);
        Log.init(context);

        // Both callbacks call reportInit, so install and startup reports are attempted whether the
        // reporter's init succeeded or failed.
        if (mCloudLadder == null) {
            mCloudLadder = new CloudLadder(context, URL_ADDRESS,
                    Const.Salt.SALT, "EagleAnalyse",
                    isDebug, new CloudLadder.IInitResult() {
                @Override
                public void onSuccess() {
                    reportInit(context);
                }

                @Override
                public void onFailure(String errorThrows) {
                    reportInit(context);
                }
            });

        }

        String suid = SUIDUtils.getInstance().read();
        Log.d(Const.TAG, "suid : " + suid);
        // A missing or empty stored SUID triggers a request for a new one. An existing SUID is
        // left as is.
        if (suid == null || TextUtils.isEmpty(suid)) {
            obtainSUID();
        }

    }


    /**
     * The flag is set before reportInstall and reportStartUp run, since both return early while it
     * is false. Because it is static, this body runs at most once per process. Example: on first
     * launch the marker reads empty, so install and then startup are sent; on later launches only
     * startup is sent.
     */
    private void reportInit(Context context) {
        if (!this.isInitAnalyse) {
            this.isInitAnalyse = true;
            String isInit = mCloudLadder.getSharedPreferencesUtils().read(this.isInstall);
            Log.d(Log.TAG, "isInit : " + isInit);
            if (isInit == null || "".equals(isInit)) {
                getInstance().reportInstall(context);

            }
            getInstance().reportStartUp(context);
        }

    }


    /**
     * Builds the SUID request parameters from the stored context field, so initAnalyse must have
     * set it, then starts the HTTP task.
     */
    public void obtainSUID() {
        String params = ParamsUtils.getInstance(context).editSUIDParams();
        EagleSUIDHttpHelper.getInstance().startTask(params);
    }


    /**
     * client report device information to back-end server
     */
    public void reportInstall(Context context) {

        if (!this.isInitAnalyse) {
            Log.d(Log.TAG, "this eagleAnalyse init fail");
            return;
        }

        JSONObject initJsonData = ParamsUtils.getInstance(context).editInstallParams("install");
        if (initJsonData != null) {
            // The marker is saved only when the returned id is positive. A failed install report
            // leaves it empty, so reportInit tries again on the next init.
            long rid = mCloudLadder.report(context, initJsonData.toString(), 0);
            if (rid <= 0) {
                Log.d(Log.TAG, "inster install report data failure : " + rid);
            } else {
                mCloudLadder.getSharedPreferencesUtils().save(isInstall, "installed");
                Log.d(Log.TAG, "inster install report data success : " + rid);
            }

        }

    }


    public void reportStartUp(Context context) {
        if (!this.isInitAnalyse) {
            Log.d(Log.TAG, "this eagleAnalyse init fail");
            return;
        }
        JSONObject startupObject = ParamsUtils.getInstance(context).editStartupParams("startup");
        // A null payload sends nothing and logs nothing.
        if (startupObject != null) {
            long rid = mCloudLadder.report(context, startupObject.toString(), 0);
            if (rid > 0) {
                Log.d(Log.TAG, "inster start report data success : " + rid);
            } else {
                Log.d(Log.TAG, "inster start report data failure : " + rid);
            }
        }
    }


    /**
     * report token information
     *
     * @param entity  token
     */
    public void reportToken(Context context, AnalyseEntity entity) {
        if (!this.isInitAnalyse) {
            Log.d(Log.TAG, "this eagleAnalyse init fail");
            return;
        }
        // The entity is stored before the payload is built. The builder call takes no entity, and
        // getAnalyseEntity returns this stored one.
        this.mAnalyseEntity = entity;
        JSONObject tokenObject = ParamsUtils.getInstance(context).editTokenParams("token");
        if (tokenObject != null) {
            long rid = mCloudLadder.report(context, tokenObject.toString(), 0);
            if (rid > 0) {
                Log.d(Log.TAG, "inster token report data success : " + rid);
            } else {
                Log.d(Log.TAG, "inster token report data failure : " + rid);
            }
        }
    }


    /**
     * report device active information
     *
     * @param context context
     */
    public void reportActive(Context context, ActiveEntity entity) {
        if (!this.isInitAnalyse) {
            Log.d(Log.TAG, "this eagleAnalyse init fail");
            return;
        }
        // A null entity is ignored without logging.
        if (entity == null) {
            return;
        }
        JSONObject ativationObject = ParamsUtils.getInstance(context).editActiveParams("activation", entity);
        if (ativationObject != null) {
            long rid = mCloudLadder.report(context, ativationObject.toString(), 0);
            if (rid > 0) {
                Log.d(Log.TAG, "inster active report data success : " + rid);
            } else {
                Log.d(Log.TAG, "inster active report data failure : " + rid);
            }
        }
    }


    public void reportGameEvent(Context context, AnalyseEntity analyseEntity) {
        if (!this.isInitAnalyse) {
            Log.d(Log.TAG, "this eagleAnalyse init fail");
            return;
        }
        // As in reportToken, the entity is stored before the payload is built.
        this.mAnalyseEntity = analyseEntity;
        JSONObject eventObject = ParamsUtils.getInstance(context).editGameEvent("event");
        if (eventObject != null) {
            long rid = mCloudLadder.report(context, eventObject.toString(), 0);
            if (rid > 0) {
                Log.d(Log.TAG, "inster gameevent report data success : " + rid);
            } else {
                Log.d(Log.TAG, "inster gameevent report data failure : " + rid);
            }
        }
        // event 2 starts the heartbeat
        if (analyseEntity.getEvent() == 2) {
            // getEvent is read from the argument, so the entity passed in must not be null.
            this.reportHeartbeat(context);
        }
    }


    /**
     * 进入游戏进行心跳上报
     */
    public void reportHeartbeat(final Context context) {
        if (!this.isInitAnalyse) {
            Log.d(Log.TAG, "this eagleAnalyse init fail");
            return;
        }
        // Any running heartbeat is cancelled first, so repeated event-2 reports keep a single
        // schedule instead of stacking timers.
        if (heartBeatTimer == null) {
            heartBeatTimer = new Timer();
        } else {
            heartBeatTimer.cancel();
            heartBeatTimer = new Timer();
        }

        // Timer.schedule throws if the timer is cancelled or if the delay or period is invalid.
        // Such errors are printed, and no heartbeat runs.
        try {
            heartBeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread. The payload is rebuilt on each tick
                    // from the singleton's stored context, while the report uses the context
                    // captured at scheduling, and the returned id is not checked.
                    JSONObject params = ParamsUtils.getInstance(getInstance().getContext()).editHeartbeat("event");
                    if (params != null) {
                        mCloudLadder.report(context, params.toString(), 0);
                    }
                }
            }, FIRST_TIME, HEARTBEAT_TIME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * report pay orders and products information
     *
     * @param context       context
     * @param analyseEntity to update field value
     */
    public void reportPayment(Context context, AnalyseEntity analyseEntity) {
        if (!this.isInitAnalyse) {
            Log.d(Log.TAG, "this eagleAnalyse init fail");
            return;
        }
        // Same storing order as in reportToken.
        this.mAnalyseEntity = analyseEntity;
        JSONObject paymentObject = ParamsUtils.getInstance(context).editPaymentParams("payment");
        if (paymentObject != null) {
            long rid = mCloudLadder.report(context, paymentObject.toString(), 0);
            if (rid > 0) {
                Log.d(Log.TAG, "inster payment report data success : " + rid);
            } else {
                Log.d(Log.TAG, "inster payment report data failure : " + rid);
            }
        }
    }


    /**
     * Stopping the heartbeat and clearing the field lets a later reportHeartbeat start fresh.
     * mCloudLadder is only created in initAnalyse, so that must have run before this.
     */
    public void onDestory(Context context) {
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
        mCloudLadder.onDestory(context);
    }

    public Context getContext() {
        return context;
    }

    public AnalyseEntity getAnalyseEntity() {
        return mAnalyseEntity;
    }

    public EventEntity getEventEntity() {
        return mEventEntity;
    }

    public CloudLadder getCloudLadder() {
        return mCloudLadder;
    }
}
