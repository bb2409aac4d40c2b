/*
 * Creates a Baidu AdView, gives it an app id from the online config or the stored id, and adds it
 * to the container the controller passes in. The only listener callback with a body records
 * clicks. This class never changes clickHidden, fixedSize or fixedHeight from their defaults, and
 * AdBannerController reads them.
 */
package me.lanvedor.pueer.heart;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.common.utils.CommonUtils;
import com.common.utils.LogUtils;
import com.common.utils.NumberUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public final class BaiduBanner implements AdViewListener, IExitApp {

	Context context = null;
	ViewGroup adContainer = null;
	public boolean clickHidden = false;
	public boolean fixedSize = false;
	public int fixedHeight = 0;
	public AdView adView = null;
	public boolean clicked = false;

	public BaiduBanner(Context context, ViewGroup container) {
		this.context = context;
		adContainer = container;
		// AdPrefs must be initialised here so getBdId can read the stored id during resolveAppSid.
		AdPrefs.getInstance().init(context);
		LogUtils.log("默认id:" + AdPrefs.getInstance().getBdId());
		String id = resolveAppSid(context);
		// The same id is passed as both app sid and app secret.
		AdView.setAppSid(context, id);
		AdView.setAppSec(context, id);
		AdSettings.setKey(new String[] {"baidu", "中 国 "});
		adView = new AdView(context);
		adContainer.addView(adView);
		adView.setListener(this);
	}

	// Picks a Baidu app id from the online config, falling back to the stored one.
	private static String resolveAppSid(Context context) {
		String sizeStr = MobclickAgent.getConfigParams(context, "baidu_ad_size");
		String indexStr = MobclickAgent.getConfigParams(context, "baidu_ad_index");

        String baiduKeys = "";
		boolean hasBdKeys = false;

		// baidu_ad_size says how many numbered baidu_key_N entries to read; 0 returns the stored
		// id at once, and reading stops at the first empty key, e.g. size 3 with only keys 1 and 2
		// set builds "a,b,".
		if (!CommonUtils.isEmpty(sizeStr) && NumberUtils.isNumeric(sizeStr)) {
			if (Integer.parseInt(sizeStr) == 0) {
				return AdPrefs.getInstance().getBdId();
			}
			for (int i = 1; i <= Integer.parseInt(sizeStr); i++) {
				String key_value = MobclickAgent.getConfigParams(context, "baidu_key_" + i);
				if (CommonUtils.isEmpty(key_value)) {
					break;
				}
                baiduKeys = baiduKeys + key_value + ",";
                hasBdKeys = true;
			}
		}

		String finalId = "";
		if (hasBdKeys) {
			// Drops the trailing comma so the split yields exactly the keys read.
			baiduKeys = baiduKeys.substring(0, baiduKeys.length() - 1);
			String[] tempId = baiduKeys.split(",");
			int index = -1;
			// baidu_ad_index is 1-based, so 2 selects tempId[1]; zero, negative, missing or
			// out-of-range values fall through to a random index.
			if (!CommonUtils.isEmpty(indexStr) && NumberUtils.isNumeric(indexStr)) {
				index = Integer.parseInt(indexStr);
				if (index > 0) {
					index = index - 1;
				} else {
					index = -1;
				}
			}

			if (index == -1 || index >= tempId.length) {
				index = NumberUtils.randomInt(0, tempId.length - 1);
			}

			if (!tempId[index].equals("")) {
				LogUtils.log("baidu_key:" + tempId[index]);
				finalId = tempId[index];
			}
		}

		// When no key was picked, falls back to the id stored through AdPrefs.
		if (CommonUtils.isEmpty(finalId)) {
			finalId = AdPrefs.getInstance().getBdId();
		}

        return finalId;
	}

	public static boolean isPlayingVideo() {
		return false;
	}

	public static boolean shouldRefresh() {
		return false;
	}

	@Override
	public final void onAdReady(AdView adView) {
	}

	@Override
	public final void onAdShow(JSONObject info) {
	}

	@Override
	public final void onAdClick(JSONObject info) {
		// Set by Baidu's click callback; nothing in this class reads it.
		clicked = true;
	}

	@Override
	public final void onAdFailed(String reason) {
	}

	@Override
	public final void onAdSwitch() {
	}

	@Override
	public final void onVideoClickAd() {
	}

	@Override
	public final void onVideoClickClose() {
	}

	@Override
	public final void onVideoClickReplay() {
	}

	@Override
	public final void onVideoError() {
	}

	@Override
	public final void onVideoFinish() {
	}

	@Override
	public final void onVideoStart() {
	}
}
