package com.dalrerio.mixsdk.sdk;

import java.util.Map;

/**
 * What the game adds to a crash report.
 */
public interface ICrashHandler {

	Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack);

	/**
	 * Takes the same arguments as onCrashHandleStart, but the extra data comes back as raw bytes.
	 */
	byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack);
}
