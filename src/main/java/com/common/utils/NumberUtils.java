package com.common.utils;

import java.util.Random;

public final class NumberUtils {

	private static final Random random = new Random();

	// True only for text that Integer.parseInt accepts.
	public static boolean isNumeric(String str) {
		if (CommonUtils.isEmpty(str)) {
			return false;
		}
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// Both ends are included.
	public static int randomInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
