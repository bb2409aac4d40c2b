/*
 * Checks config text for emptiness through CommonUtils, so null counts as empty.
 */
package me.lanvedor.pueer.util;

import com.common.utils.CommonUtils;

public final class ConfigChecker {

	public static boolean isEmpty(String value) {
		return CommonUtils.isEmpty(value);
	}
}
