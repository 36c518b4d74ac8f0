/*
 * Builds the JSON payloads the analytics SDK sends. Each edit*Params method first adds the
 * when/who/what envelope with editJSONObjectHead. It then fills a nested "data" object with the
 * shared device and app fields from editCommonParams, adds event-specific fields from
 * EagleAnalyse's current analyse entity or a passed ActiveEntity, and attaches the object under
 * "data". editSUIDParams stands apart: it returns a flat JSON string of hardware traits for the
 * SUID request, with no envelope or common fields. The singleton keeps the Context of its first
 * caller for the device-ID and IMEI lookups.
 */
package com.dalrerio.mixsdk.analyse.sdk.utils;

import android.content.Context;

import com.selrevex.eg.CommonUtil;
import com.dalrerio.mixsdk.analyse.sdk.EagleAnalyse;
import com.dalrerio.mixsdk.analyse.sdk.entity.ActiveEntity;
import com.dalrerio.mixsdk.analyse.sdk.log.Log;
import com.dalrerio.mixsdk.sdk.did.RalneRexUtils;
import com.ralnerex.plugins.coludladder.CloudLadder;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsUtils {

    /**
     * Constant sent as the "who" field of every envelope.
     */
    private static String WHO = "EagleAndroidSDK";
    private Context context;
    private static ParamsUtils mParamsUtils;
    private ParamsUtils (Context context){
        this.context = context;
    }
    /**
     * Only the first call's context is stored; contexts passed on later calls are ignored.
     */
    public static ParamsUtils getInstance(Context context) {
        if (mParamsUtils == null) {
            mParamsUtils = new ParamsUtils(context);
        }
        return mParamsUtils;
    }

    /**
     * Writes the fields shared by every event payload into the given object. A failure partway
     * through is caught and logged, leaving the fields put so far, so callers still attach a
     * partly filled data block instead of failing.
     */
    private void editCommonParams(JSONObject jsonObject) {
        try {
            jsonObject.put("app_id", EagleAnalyse.getInstance().getAnalyseEntity().getAppid());
            jsonObject.put("channel_id", EagleAnalyse.getInstance().getAnalyseEntity().getChannelID());
            jsonObject.put("sub_channel_id", EagleAnalyse.getInstance().getAnalyseEntity().getSubChannelID());
            jsonObject.put("ext_channel", EagleAnalyse.getInstance().getAnalyseEntity().getExtChannel());
            jsonObject.put("timestamp", CloudLadder.fixTimeStamp(System.currentTimeMillis()));
            jsonObject.put("deviceid", RalneRexUtils.getDeviceID(context));
            jsonObject.put("sdk_version", EagleAnalyse.getInstance().getAnalyseEntity().getSdkVersion());
            jsonObject.put("carrier", CommonUtil.getSimOperatorByMnc());
            jsonObject.put("jbk", CommonUtil.getDeviceRootState());
            jsonObject.put("tz", CommonUtil.getTimeZone());
            jsonObject.put("lang", CommonUtil.getLanguage());
            jsonObject.put("resolution", CommonUtil.getResolution());
            jsonObject.put("network_type", CommonUtil.getNetworkType());
            jsonObject.put("wifi",  CommonUtil.getWifiName());
            jsonObject.put("model", CommonUtil.getModel());
            jsonObject.put("os", CommonUtil.getOS());
            jsonObject.put("os_version", CommonUtil.getOSVersion());
            jsonObject.put("game_name", CommonUtil.getAppName());
            jsonObject.put("game_bundle", CommonUtil.getAppPackageName());
            jsonObject.put("game_version", CommonUtil.getAppVersionName());
            jsonObject.put("game_build", CommonUtil.getAppVersionCode());
            // The "idfa" key carries the IMEI lookup, and "idfv" is always an empty string.
            jsonObject.put("idfa", CommonUtil.getIMEI(context));
            jsonObject.put("idfv", "");
            jsonObject.put("ip", CommonUtil.getLocalIPAddress());
            // SUIDUtils.read returns an empty string until a SUID has been saved or found in the
            // external file, so payloads built before the SUID response arrives carry an empty
            // suid.
            jsonObject.put("suid", SUIDUtils.getInstance().read());
            jsonObject.put("manufacturer", CommonUtil.getManufacturer());
            jsonObject.put("mac", CommonUtil.getMacAddress());
            Log.e("EagleAnalyse", "jsonObject " + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Install payload, containing only the common fields; errors are logged and the envelope is
     * still returned, so the result is never null.
     */
    public JSONObject editInstallParams(String what) {
        JSONObject jsonObject = new JSONObject();
        editJSONObjectHead(jsonObject, what);
        try {
            JSONObject data = new JSONObject();
            editCommonParams(data);
            jsonObject.put("data", data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Adds the envelope keys in place and returns the same object, or null when it is null or a
     * put throws; the callers here ignore the return value and keep their own reference.
     */
    public JSONObject editJSONObjectHead(JSONObject jsonObject, String what) {

        try {
            if (jsonObject == null) return  null;
            jsonObject.put("when", System.currentTimeMillis());
            jsonObject.put("who", WHO);
            jsonObject.put("what", what);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Startup payload: common fields plus the current user id; like the install payload, it never
     * returns null.
     */
    public JSONObject editStartupParams(String what) {
        JSONObject jsonObject = new JSONObject();
        editJSONObjectHead(jsonObject, what);
        try {
            JSONObject data = new JSONObject();
            editCommonParams(data);
            data.put("userid", EagleAnalyse.getInstance().getAnalyseEntity().getUserID());
            jsonObject.put("data", data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Login/token payload with user, channel-account and outcome fields. Unlike install and
     * startup, a JSONException here returns null, and other runtime exceptions reach the caller.
     */
    public JSONObject  editTokenParams(String what) {
        JSONObject jsonObject = new JSONObject();
        editJSONObjectHead(jsonObject, what);
        try {
            JSONObject data = new JSONObject();
            editCommonParams(data);
            data.put("userid", EagleAnalyse.getInstance().getAnalyseEntity().getUserID());
            data.put("username", EagleAnalyse.getInstance().getAnalyseEntity().getUserName());
            data.put("token", EagleAnalyse.getInstance().getAnalyseEntity().getToken());
            data.put("channel_userid", EagleAnalyse.getInstance().getAnalyseEntity().getChannelUserID());
            data.put("channel_username", EagleAnalyse.getInstance().getAnalyseEntity().getChannelUserName());
            data.put("is_old", EagleAnalyse.getInstance().getAnalyseEntity().getIsOld());
            data.put("success", EagleAnalyse.getInstance().getAnalyseEntity().getIsSuc());
            data.put("cause", EagleAnalyse.getInstance().getAnalyseEntity().getCause());

            jsonObject.put("data", data);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Activation fields come from the passed entity rather than the shared analyse entity, so
     * activeEntity must be non-null.
     */
    public JSONObject editActiveParams(String what, ActiveEntity activeEntity) {
        JSONObject jsonObject = new JSONObject();
        editJSONObjectHead(jsonObject, what);
        try {
            JSONObject data = new JSONObject();
            editCommonParams(data);
            data.put("userid", activeEntity.getUserid());
            data.put("code", activeEntity.getCode());
            data.put("link", activeEntity.getLink());
            data.put("guid", activeEntity.getGuid());
            data.put("event", activeEntity.getEvent());
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Payment payload: order, product, amount and server/role fields from the current analyse
     * entity; returns null on JSONException.
     */
    public JSONObject editPaymentParams(String what) {
        JSONObject jsonObject = new JSONObject();
        editJSONObjectHead(jsonObject, what);
        try {
            JSONObject data = new JSONObject();
            editCommonParams(data);
            data.put("order_id", EagleAnalyse.getInstance().getAnalyseEntity().getOrderID());
            data.put("userid", EagleAnalyse.getInstance().getAnalyseEntity().getUserID());
            data.put("product_id", EagleAnalyse.getInstance().getAnalyseEntity().getProductID());
            data.put("product_name", EagleAnalyse.getInstance().getAnalyseEntity().getProductName());
            data.put("money", EagleAnalyse.getInstance().getAnalyseEntity().getMoney());
            data.put("server_id", EagleAnalyse.getInstance().getAnalyseEntity().getServerID());
            data.put("server_name", EagleAnalyse.getInstance().getAnalyseEntity().getServerName());
            data.put("role_id", EagleAnalyse.getInstance().getAnalyseEntity().getRoleID());
            data.put("role_name", EagleAnalyse.getInstance().getAnalyseEntity().getRoleName());
            data.put("role_level", EagleAnalyse.getInstance().getAnalyseEntity().getRoleLevel());
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Game-event payload whose event code is read from the analyse entity; editHeartbeat builds
     * the same fields with a fixed code.
     */
    public JSONObject editGameEvent(String what) {
        JSONObject jsonObject = new JSONObject();
        editJSONObjectHead(jsonObject, what);
        try {
            JSONObject data = new JSONObject();
            editCommonParams(data);
            data.put("userid", EagleAnalyse.getInstance().getAnalyseEntity().getUserID());
            data.put("event", EagleAnalyse.getInstance().getAnalyseEntity().getEvent());
            data.put("server_id", EagleAnalyse.getInstance().getAnalyseEntity().getServerID());
            data.put("server_name", EagleAnalyse.getInstance().getAnalyseEntity().getServerName());
            data.put("role_id", EagleAnalyse.getInstance().getAnalyseEntity().getRoleID());
            data.put("role_name", EagleAnalyse.getInstance().getAnalyseEntity().getRoleName());
            data.put("role_level", EagleAnalyse.getInstance().getAnalyseEntity().getRoleLevel());
            jsonObject.put("data", data);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    public JSONObject editHeartbeat(String what) {
        JSONObject jsonObject = new JSONObject();
        editJSONObjectHead(jsonObject, what);
        try {
            JSONObject data = new JSONObject();
            editCommonParams(data);
            data.put("userid", EagleAnalyse.getInstance().getAnalyseEntity().getUserID());
            // The event field is fixed at 5 instead of being read from the entity; every other
            // field matches editGameEvent.
            data.put("event", 5);
            data.put("server_id", EagleAnalyse.getInstance().getAnalyseEntity().getServerID());
            data.put("server_name", EagleAnalyse.getInstance().getAnalyseEntity().getServerName());
            data.put("role_id", EagleAnalyse.getInstance().getAnalyseEntity().getRoleID());
            data.put("role_name", EagleAnalyse.getInstance().getAnalyseEntity().getRoleName());
            data.put("role_level", EagleAnalyse.getInstance().getAnalyseEntity().getRoleLevel());
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Returns the fingerprint as a JSON string for the SUID request, or null if any field fails.
     */
    public String editSUIDParams() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("os", CommonUtil.getOS());
            jsonObject.put("manufacturer", CommonUtil.getManufacturer());
            jsonObject.put("serial_no", CommonUtil.getSerialNo());
            jsonObject.put("brand", CommonUtil.getBrand());
            jsonObject.put("model", CommonUtil.getModel());
            jsonObject.put("resolution", CommonUtil.getResolution());
            jsonObject.put("android_id", CommonUtil.getAndroidId());
            // uptime and is_vbox read system properties, so the first of them can start the
            // getprop shell on the calling thread; if loading fails, they become "" and 0 rather
            // than throwing.
            jsonObject.put("uptime", DataCollector.getUptime());
            jsonObject.put("jbk", CommonUtil.getDeviceRootState());
            jsonObject.put("is_vbox", DataCollector.isVbox() ? 1 : 0);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject.toString();
    }

}
