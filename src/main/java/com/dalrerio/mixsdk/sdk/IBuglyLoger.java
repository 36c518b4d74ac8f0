/*
 * Declares four log levels, each taking a tag and a message; IBuglyPlugin.getBuglyLogger returns
 * an implementation.
 */
package com.dalrerio.mixsdk.sdk;

public interface IBuglyLoger {

	void d(String tagName, String content);

	void v(String tagName, String content);

	void i(String tagName, String content);

	void e(String tagName, String content);
}
