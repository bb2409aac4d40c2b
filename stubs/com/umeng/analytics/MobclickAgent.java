package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics SDK, whose online parameters no registry here serves. The
 * parameters that the service would send are read from the app's "umeng_online_config"
 * SharedPreferences file, where a test or a person trying the app writes them first.
 */
public class MobclickAgent {

	public static final String PREFS_NAME = "umeng_online_config";

	// "" for a parameter that was not set.
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
	}
}
