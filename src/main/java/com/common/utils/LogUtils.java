/*
 * Sends debug messages to the Android log under the fixed tag "pueer".
 */
package com.common.utils;

import android.util.Log;

public final class LogUtils {

	public static void log(String msg) {
		Log.d("pueer", msg);
	}
}
