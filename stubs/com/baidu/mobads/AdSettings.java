package com.baidu.mobads;

/**
 * Stand-in for the Baidu ad SDK's settings (the SDK is not served here): keeps the keywords.
 */
public class AdSettings {

	public static String[] keys;

	public static void setKey(String[] keys) {
		AdSettings.keys = keys;
	}
}
