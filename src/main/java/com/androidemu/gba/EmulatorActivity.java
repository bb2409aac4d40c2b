package com.androidemu.gba;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import me.lanvedor.pueer.heart.AdBannerController;
import nu.cynolix.adinit.AdInitializer;

/**
 * Launcher: starts the ad part over the emulator screen. The emulator itself is not part of this
 * project, so its frame stays empty.
 */
public class EmulatorActivity extends Activity {

	public AdBannerController adBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdInitializer.init(this);
		View root = getLayoutInflater().inflate(R.layout.emulator, null);
		setContentView(root);
		adBanner = new AdBannerController(this, root);
	}
}
