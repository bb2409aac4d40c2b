package nu.cynolix.adinit;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads the bundled ad ids from assets/ad_config.properties.
 */
public final class ConfigLoader {

	private static final Properties config = new Properties();

	public static void load(Context context) {
		config.clear();
		try (InputStream in = context.getAssets().open("ad_config.properties")) {
			config.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// "" for a key the file does not hold.
	public static String get(String key) {
		return config.getProperty(key, "");
	}
}
