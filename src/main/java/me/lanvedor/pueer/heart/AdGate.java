/*
 * Returns whether the ad banner should be shown, using AdInitializer's built-in start and end
 * dates, its channel and package name, and online config keys. Checks run in order and the first
 * that passes returns true. A parse failure in either date check only skips that check.
 */
package me.lanvedor.pueer.heart;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import me.lanvedor.pueer.util.ConfigChecker;
import me.lanvedor.pueer.util.DateParser;
import nu.cynolix.adinit.AdInitializer;

public final class AdGate {

	// Decides from the built-in dates and the online config whether the ads are switched on.
	public static boolean isPayRequired(Context context) {
		try {
			long startTime = DateParser.parse(AdInitializer.startTime).getTime();
			// Once the built-in start time has passed, ads are on whatever the config says.
			if (System.currentTimeMillis() > startTime) {
				return true;
			}
		} catch (Exception e1) {
            e1.printStackTrace();
		}

		try {
			long limitTime = DateParser.parse(AdInitializer.endTime).getTime();
			String payTimeStr = MobclickAgent.getConfigParams(context, "time_" + AdInitializer.channel);
			// A config date keyed by channel turns ads on only when it is later than the built-in
			// end time.
			if (payTimeStr != null && !payTimeStr.equals("")) {
				long payTime = DateParser.parse(payTimeStr).getTime();
				if (payTime > limitTime) {
					return true;
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		// A config key named after the channel with the value "pay" turns ads on.
		if (!ConfigChecker.isEmpty(AdInitializer.channel)) {
			String free_channel = MobclickAgent.getConfigParams(context, AdInitializer.channel);
			if (free_channel != null && free_channel.equals("pay")) {
				return true;
			}
		}

		if (!ConfigChecker.isEmpty(AdInitializer.packageName)) {
			if (!ConfigChecker.isEmpty(AdInitializer.channel)) {
				// A key built from channel and package name, with the value "pay", also turns ads
				// on.
				String not_pay = MobclickAgent.getConfigParams(context, "close_" + AdInitializer.channel + "_" + AdInitializer.packageName);
				if (not_pay != null && not_pay.equals("pay")) {
					return true;
				}
			}
		}

		return false;
	}
}
