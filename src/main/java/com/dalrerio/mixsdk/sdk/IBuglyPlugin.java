/*
 * Declares crash reporting: a per-context scene tag and key-value user data, a user id, posting of
 * caught exceptions, a logger, an on/off switch, and an ICrashHandler whose fields or bytes are
 * added to a crash report.
 */
package com.dalrerio.mixsdk.sdk;

import android.content.Context;

import java.util.Set;

/**
 * Crash reporting.
 */
public interface IBuglyPlugin {

	void setUserSceneTag(Context context, int tagID);

	int getUserSceneTagId(Context context);

	void putUserData(Context context, String key, String value);

	Set<String> getAllUserDataKeys(Context context);

	int getUserDatasSize(Context context);

	String removeUserData(Context context, String key);

	boolean containsUserDataKey(Context context, String key);

	void setIsDevelopmentDevice(Context context, boolean isDev);

	void setUserId(String userId);

	String getUserId();

	void postCatchedException(Throwable e);

	IBuglyLoger getBuglyLogger();

	void setCrashHandler(ICrashHandler hander);

	void enableBugly(boolean enable);
}
