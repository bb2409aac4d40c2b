/*
 * Reads a channel string from the app manifest's meta-data, loads a configuration, then copies its
 * id entries and that channel into the shared AdPrefs instance. `init` sets up everything in
 * order; `loadChannel` only fills the static `channel` field.
 */
package nu.cynolix.adinit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import me.lanvedor.pueer.heart.AdPrefs;
import nu.cynolix.common.CommonBase;

/**
 * 初始化广告服务的相关参数和信息
 * 
 */
public final class AdInitializer extends CommonBase {

	public static String channel = "";

	public static String startTime = "2014-04-23 14:23:39";

	public static String endTime = "2014-04-08 14:23:39";

	public static String packageName = "";

	/**
	 * The order matters. `channel` is loaded before the setters use it, and AdPrefs is initialised
	 * with the context before its setters run. Returns true whenever no exception escapes.
	 */
	public static Boolean init(Context context) {
        packageName = context.getPackageName();
		loadChannel(context);


        AdPrefs.getInstance().init(context);

		// 加载配置文件
		ConfigLoader.load(context);

		// The channel goes only to the Wp, Kg and Vp setters; Qs, Bd and Feiwo receive ids alone.
		AdPrefs.getInstance().setWpId(ConfigLoader.get("wanpu_id"));
		AdPrefs.getInstance().setWpChannel(channel);
		AdPrefs.getInstance().setKgId(ConfigLoader.get("kuguo_id"));
		AdPrefs.getInstance().setKgChannel(channel);
		AdPrefs.getInstance().setQsId(ConfigLoader.get("_1000su_id"));
		AdPrefs.getInstance().setVpId(ConfigLoader.get("vg_id"));
		AdPrefs.getInstance().setVpChannel(channel);
		// 百度
		AdPrefs.getInstance().setBdId(ConfigLoader.get("bd_id"));
		AdPrefs.getInstance().setBdName(ConfigLoader.get("bd_name"));

        AdPrefs.getInstance().setFeiwoId(ConfigLoader.get("feiwoId"));
		return true;
	}

	// 从 AndroidManifest 的 meta-data 中读取渠道号
	private static String loadChannel(Context context) {
		// If the package lookup fails or the manifest has no meta-data, channel keeps its previous
		// value, which starts as an empty string.
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				// `Bundle.getString` returns null when the key is absent, so `channel` can become
				// null here.
				channel = appInfo.metaData.getString("UMENG_CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// `init` ignores this return value and reads the static field instead.
		return channel;
	}

}
