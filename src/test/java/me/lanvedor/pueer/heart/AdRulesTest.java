package me.lanvedor.pueer.heart;

import static me.lanvedor.pueer.heart.AdJobsTest.app;
import static me.lanvedor.pueer.heart.AdJobsTest.bottomMargin;
import static me.lanvedor.pueer.heart.AdJobsTest.idle;
import static me.lanvedor.pueer.heart.AdJobsTest.online;
import static me.lanvedor.pueer.heart.AdJobsTest.start;
import static me.lanvedor.pueer.heart.AdJobsTest.stopTimers;
import static me.lanvedor.pueer.heart.AdJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.androidemu.gba.R;
import com.baidu.mobads.AdView;

import nu.cynolix.adinit.AdInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

	@Before
	public void initAds() {
		AdInitializer.init(app());
	}

	@After
	public void restoreStatics() {
		AdInitializer.startTime = AdJobsTest.BUILT_IN_START;
	}

	@Test
	public void gateStepsEachOpenOrSkip() {
		AdInitializer.startTime = "2999-01-01 00:00:00";
		online("time_try_channel", "2014-04-01 00:00:00");
		assertFalse(AdGate.isPayRequired(app()));
		online("time_try_channel", "2014-04-09 00:00:00");
		assertTrue(AdGate.isPayRequired(app()));

		// An unparsable date skips only its own step.
		online("time_try_channel", "soon");
		assertFalse(AdGate.isPayRequired(app()));
		online("try_channel", "pay");
		assertTrue(AdGate.isPayRequired(app()));
		AdInitializer.startTime = "not a date";
		assertTrue(AdGate.isPayRequired(app()));

		online("try_channel", "free", "close_try_channel_" + app().getPackageName(), "pay");
		assertTrue(AdGate.isPayRequired(app()));
		online("close_try_channel_" + app().getPackageName(), "free");
		assertFalse(AdGate.isPayRequired(app()));
	}

	private static String baiduId(String... onlineConfig) {
		online(onlineConfig);
		new BaiduBanner(app(), new LinearLayout(app()));
		return AdView.appSid;
	}

	@Test
	public void baiduIdChoice() {
		assertEquals("a", baiduId("baidu_ad_size", "3", "baidu_key_1", "a", "baidu_key_3", "c", "baidu_ad_index", "1"));
		// The empty second key ends the list, so index 3 is out of range and the only key is drawn.
		assertEquals("a", baiduId("baidu_ad_index", "3"));
		assertEquals("a", baiduId("baidu_ad_index", "x"));
		assertEquals("bd_placeholder", baiduId("baidu_ad_size", "0"));
		assertEquals("bd_placeholder", baiduId("baidu_ad_size", "2", "baidu_key_1", ""));
	}

	@Test
	public void placementOptions() {
		online("ad_loc", "dowm", "click", "2");
		AdBannerController banner = start();
		stopTimers(banner);
		assertEquals(View.VISIBLE, banner.rootView.findViewById(R.id.adBannerView2).getVisibility());
		assertFalse(banner.closeButton.hasOnClickListeners());
		// With click_close off a tap on the ad wires the close button instead of hiding.
		tap(banner.adBannerFrame);
		assertEquals(View.VISIBLE, banner.adBannerFrame.getVisibility());
		assertTrue(banner.closeButton.hasOnClickListeners());

		// "false" keeps every other option at its default.
		online("setting", "false", "ad_loc", "up", "again_show_ad", "0");
		banner = start();
		stopTimers(banner);
		assertEquals(View.VISIBLE, banner.rootView.findViewById(R.id.adBannerView2).getVisibility());
		assertEquals(10, banner.reshowInterval);

		AdInitializer.startTime = "2999-01-01 00:00:00";
		banner = start();
		assertNull(banner.baiduAd);
		assertEquals(View.GONE, banner.rootView.findViewById(R.id.adBannerView2).getVisibility());
	}

	@Test
	public void showAndHideBranches() {
		// A tall banner in set 2 is cut to 50 dp; without close_size the close button stays hidden.
		AdBannerController banner = start();
		banner.baiduAd.adView.setLayoutParams(new LinearLayout.LayoutParams(-1, 100));
		idle();
		new AdPollTask(banner).run();
		idle();
		assertEquals(50, banner.adBannerFrame.getLayoutParams().height);
		assertEquals(50, bottomMargin(banner));
		assertEquals(View.GONE, banner.closeButton.getVisibility());

		// Set 1 keeps no margin; again_show_ad 0 leaves the closed banner hidden.
		online("ad_loc", "up", "close_size", "20", "again_show_ad", "0");
		banner = start();
		new AdPollTask(banner).run();
		idle();
		assertEquals(0, bottomMargin(banner));
		assertEquals(View.VISIBLE, banner.closeButton.getVisibility());
		banner.closeButton.performClick();
		assertEquals(View.GONE, banner.adBannerFrame.getVisibility());
		assertNull(banner.reshowTimer);
	}
}
