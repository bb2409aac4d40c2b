package com.common.utils;

import android.content.Context;

public final class CommonUtils {

	// Null counts as empty: online config values may be missing.
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
