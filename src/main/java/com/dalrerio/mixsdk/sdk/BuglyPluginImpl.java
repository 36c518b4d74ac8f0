/*
 * Wraps the Bugly crash reporter behind IBuglyPlugin. The constructor sets up crash reporting
 * once. The channel code is read from a properties file in assets, and crash callbacks defer to a
 * replaceable ICrashHandler. The remaining methods forward to CrashReport static calls. A logger
 * built on BuglyLog is created lazily on first request.
 */
package com.dalrerio.mixsdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuglyPluginImpl implements IBuglyPlugin {

	/**
	 * Guards init within this instance so CrashReport.initCrashReport runs at most once per
	 * object.
	 */
	private boolean isInit = false;
	private IBuglyLoger logger;
	/**
	 * Read when a crash is handled, not during init, so a handler set after construction still
	 * takes effect.
	 */
	private ICrashHandler handler;

	public BuglyPluginImpl(Activity context) {
		super();
		init(context);
	}

	private void init(Context context) {
		if (!isInit) {
			CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
			// The channel must be on the strategy before initCrashReport receives it, since the
			// strategy is passed only at that call.
			strategy.setAppChannel(readChannelCode(context));
			Log.d("shen", "bulgy channel--->" + strategy.getAppChannel());
			strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
				public synchronized Map<String, String> onCrashHandleStart(
						int crashType, String errorType, String errorMessage,
						String errorStack) {
					// With no handler, the base CrashHandleCallback result is returned.
					return handler != null ? handler.onCrashHandleStart(
							crashType, errorType, errorMessage, errorStack)
							: super.onCrashHandleStart(crashType, errorType,
									errorMessage, errorStack);
				};

				public synchronized byte[] onCrashHandleStart2GetExtraDatas(
						int crashType, String errorType, String errorMessage,
						String errorStack) {
					// Same fallback as above: a null handler defers to the base callback for the
					// extra bytes.
					return handler != null ? handler
							.onCrashHandleStart2GetExtraDatas(crashType,
									errorType, errorMessage, errorStack)
							: super.onCrashHandleStart2GetExtraDatas(crashType,
									errorType, errorMessage, errorStack);
				};
			});
			CrashReport.initCrashReport(context, strategy);
			isInit = true;
			Log.d("shen", "bugly初始化");
		}
	}

	/**
	 * 读取assets里的eagle_developer_config.properties配置的Eagle_Channel值（结算渠道号）
	 * */
	private String readChannelCode(Context context) {
		// Kept when the file cannot be opened or read, or when the Eagle_Channel key is absent.
		String code = "default channel";
		try {
			Properties props = new Properties();
			String configPath = "eagle_developer_config.properties";
			InputStream in = context.getAssets().open(configPath);
			try {
				props.load(in);
				code = props.getProperty("Eagle_Channel", "default channel");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return code;
	}

	@Override
	public void setUserSceneTag(Context context, int tagID) {
		CrashReport.setUserSceneTag(context, tagID);
	}

	@Override
	public int getUserSceneTagId(Context context) {
		return CrashReport.getUserSceneTagId(context);
	}

	@Override
	public void putUserData(Context context, String key, String value) {
		CrashReport.putUserData(context, key, value);
	}

	@Override
	public Set<String> getAllUserDataKeys(Context context) {
		return CrashReport.getAllUserDataKeys(context);
	}

	@Override
	public int getUserDatasSize(Context context) {
		return CrashReport.getUserDatasSize(context);
	}

	@Override
	public String removeUserData(Context context, String key) {
		return CrashReport.removeUserData(context, key);
	}

	@Override
	public boolean containsUserDataKey(Context context, String key) {
		final Set<String> keys = getAllUserDataKeys(context);
		// Uses the key set returned by CrashReport. An empty set answers false without a lookup.
		return keys.isEmpty() ? false : keys.contains(key);
	}

	@Override
	public void setIsDevelopmentDevice(Context context, boolean isDev) {
		CrashReport.setIsDevelopmentDevice(context, isDev);
	}

	@Override
	public void setUserId(String userId) {
		CrashReport.setUserId(userId);
	}

	@Override
	public String getUserId() {
		return CrashReport.getUserId();
	}

	@Override
	public void postCatchedException(Throwable e) {
		CrashReport.postCatchedException(e);
	}

	@Override
	public IBuglyLoger getBuglyLogger() {
		// Built on the first call and reused afterwards. Each level forwards tag and content
		// unchanged to BuglyLog.
		if (logger == null) {
			logger = new IBuglyLoger() {

				@Override
				public void d(String tagName, String content) {
					BuglyLog.d(tagName, content);
				}

				@Override
				public void v(String tagName, String content) {
					BuglyLog.v(tagName, content);
				}

				@Override
				public void i(String tagName, String content) {
					BuglyLog.i(tagName, content);
				}

				@Override
				public void e(String tagName, String content) {
					BuglyLog.e(tagName, content);
				}
			};
		}
		return logger;
	}

	@Override
	public void setCrashHandler(ICrashHandler hander) {
		// Replaces any earlier handler. Passing null restores the base callback behavior.
		handler = hander;
	}

	@Override
	public void enableBugly(boolean enable) {
		CrashReport.enableBugly(enable);
	}
}
