/*
 * Robolectric tests that start EmulatorActivity, feed online parameters through the MobclickAgent
 * SharedPreferences file, and check the banner's layout, its timers and the pay gate. AdRulesTest
 * reuses the static helpers. online writes parameters, start builds the activity and drains the
 * main looper, stopTimers cancels the controller's timers so their tasks cannot reach later tests,
 * and tap sends a down/up pair. AdInitializer.startTime is a static, so any test that changes it
 * needs restoreStatics to put back the value captured at class load.
 */
package me.lanvedor.pueer.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidemu.gba.EmulatorActivity;
import com.androidemu.gba.R;
import com.baidu.mobads.AdView;
import com.umeng.analytics.MobclickAgent;

import nu.cynolix.adinit.AdInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One test for each job in JOBS.md, run the way the app runs it. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

	/**
	 * Read once when the class loads, before any test changes the static, so restoreStatics always
	 * has the built-in value.
	 */
	static final String BUILT_IN_START = AdInitializer.startTime;

	/** Writes online parameters, as they would be set on the analytics service. */
	static void online(String... keysAndValues) {
		// Arguments come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// when the loop reaches the last key.
		SharedPreferences.Editor editor = app().getSharedPreferences(MobclickAgent.PREFS_NAME, 0).edit();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			editor.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		// commit writes synchronously, so the values are stored before the code under test reads
		// them.
		editor.commit();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static AdBannerController start() {
		// setup runs create, start and resume; idle then runs whatever start-up posted to the main
		// looper.
		AdBannerController banner = Robolectric.buildActivity(EmulatorActivity.class).setup().get().adBanner;
		idle();
		return banner;
	}

	static void idle() {
		// Runs the main-looper tasks that are due now; delayed messages stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void stopTimers(AdBannerController banner) {
		// Either timer may be null; bannerShowsOnceLoaded sees showTimer null once the banner has
		// loaded.
		if (banner.showTimer != null) {
			banner.showTimer.cancel();
		}
		if (banner.reshowTimer != null) {
			banner.reshowTimer.cancel();
		}
	}

	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Down, then up, at (10, 10) with one timestamp; AdBannerFrameLayout reports the down as
		// an ad click and passes the touch on.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		idle();
	}

	static int bottomMargin(AdBannerController banner) {
		// The cast assumes emulatorFrame sits in a RelativeLayout. The tests see 50 while a set 2
		// banner shows and 0 after a close or in set 1.
		return ((RelativeLayout.LayoutParams) banner.emulatorFrame.getLayoutParams()).bottomMargin;
	}

	@After
	public void restoreStatics() {
		AdInitializer.startTime = BUILT_IN_START;
	}

	@Test
	public void startShowsLayoutAndBuildsBannerInPickedSet() {
		EmulatorActivity activity = Robolectric.buildActivity(EmulatorActivity.class).setup().get();
		stopTimers(activity.adBanner);

		// AdInitializer.init in onCreate has already stored the bundled Baidu id.
		assertEquals("bd_placeholder", activity.getSharedPreferences("pueer", 0).getString("bdId", null));
		assertNotNull(activity.findViewById(R.id.emulator_frame));
		// With no online parameters the banner goes into set 2 and set 1 stays hidden.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adBannerView2).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.adBannerView1).getVisibility());
		LinearLayout main = activity.findViewById(R.id.adBannerViewMain2);
		assertTrue(main.getChildAt(0) instanceof AdView);
	}

	@Test
	public void initStoresBundledIdsAndManifestChannel() {
		// The channel comes from the manifest meta-data, and some stored channels take a prefix,
		// as kgChannel "k-try_channel" shows.
		assertTrue(AdInitializer.init(app()));

		SharedPreferences prefs = app().getSharedPreferences("pueer", 0);
		assertEquals("try_channel", AdInitializer.channel);
		assertEquals("wp_placeholder", prefs.getString("wpId", null));
		assertEquals("try_channel", prefs.getString("wpChannel", null));
		assertEquals("kg_placeholder", prefs.getString("kgId", null));
		assertEquals("k-try_channel", prefs.getString("kgChannel", null));
		assertEquals("qs_placeholder", prefs.getString("qsId", null));
		assertEquals("vg_placeholder", prefs.getString("vpId", null));
		assertEquals("vp-try_channel", prefs.getString("vpChannel", null));
		assertEquals("bd_placeholder", prefs.getString("bdId", null));
		assertEquals("bd_name_placeholder", prefs.getString("bdName", null));
		assertEquals("feiwo_placeholder", prefs.getString("feiwoId", null));

		// A manifest without meta-data leaves the channel as it was.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
				.applicationInfo.metaData = null;
		assertTrue(AdInitializer.init(app()));
		assertEquals("try_channel", AdInitializer.channel);
	}

	@Test
	public void gateOpensOnceBuiltInStartDateHasPassed() {
		// With the built-in start time, which has passed, pay is required; a start time far ahead
		// turns the check false.
		assertTrue(AdGate.isPayRequired(app()));
		AdInitializer.startTime = "2999-01-01 00:00:00";
		assertFalse(AdGate.isPayRequired(app()));
	}

	@Test
	public void baiduBannerTakesConfiguredKeyAndPlacesAdView() {
		// Size 2 and index 2 pick baidu_key_2, which serves as both sid and sec.
		online("baidu_ad_size", "2", "baidu_ad_index", "2", "baidu_key_1", "a", "baidu_key_2", "b");
		LinearLayout container = new LinearLayout(app());

		BaiduBanner banner = new BaiduBanner(app(), container);

		assertEquals("b", AdView.appSid);
		assertEquals("b", AdView.appSec);
		assertEquals(banner.adView, container.getChildAt(0));
		banner.adView.performClick();
		assertTrue(banner.clicked);
	}

	@Test
	public void placementFollowsOnlineOptions() {
		// "up" puts the banner in set 1, close_size sets the button's width, and click 1 wires the
		// close button at once.
		online("ad_loc", "up", "close_size", "30", "click", "1");
		AdBannerController banner = start();
		stopTimers(banner);

		assertEquals(View.VISIBLE, banner.rootView.findViewById(R.id.adBannerView1).getVisibility());
		assertEquals(banner.baiduAd.adView, ((LinearLayout) banner.rootView.findViewById(R.id.adBannerViewMain1)).getChildAt(0));
		assertEquals(30, banner.closeButton.getLayoutParams().width);
		assertTrue(banner.closeButton.hasOnClickListeners());
		// The close button stays hidden until a poll finds the ad loaded.
		assertEquals(View.GONE, banner.closeButton.getVisibility());
		assertNotNull(banner.showTimer);
	}

	@Test
	public void bannerShowsOnceLoaded() throws Exception {
		online("close_size", "20");
		AdBannerController banner = start();
		assertEquals(View.GONE, banner.closeButton.getVisibility());

		// The poll's own first delay is 3 s.
		Thread.sleep(3500);
		// Runs on the main looper whatever the poll posted while the test slept.
		idle();

		assertNull(banner.showTimer);
		// 50 matches the stub AdView's 50 dp bar at the test screen's density.
		assertEquals(50, banner.adHeight);
		assertEquals(View.VISIBLE, banner.adBannerFrame.getVisibility());
		assertEquals(View.VISIBLE, banner.closeButton.getVisibility());
		assertEquals(50, bottomMargin(banner));
	}

	@Test
	public void closeHidesBannerThenItComesBack() {
		online("close_size", "20");
		AdBannerController banner = start();
		// Runs one poll by hand instead of waiting for the timer.
		new AdPollTask(banner).run();
		idle();

		banner.closeButton.performClick();
		assertEquals(View.GONE, banner.adBannerFrame.getVisibility());
		assertEquals(0, bottomMargin(banner));
		assertNotNull(banner.reshowTimer);

		// Running the task directly stands in for the reshow delay. It also cancels reshowTimer,
		// and idle then handles message 1.
		new ReshowTask(banner).run();
		idle();
		assertEquals(View.VISIBLE, banner.adBannerFrame.getVisibility());
		assertEquals(50, bottomMargin(banner));
	}

	@Test
	public void tapOnAdWithClickCloseHidesBanner() {
		online("click_close", "true");
		AdBannerController banner = start();
		stopTimers(banner);

		tap(banner.adBannerFrame);

		assertTrue(banner.baiduAd.clicked);
		assertEquals(View.GONE, banner.adBannerFrame.getVisibility());
		// stopTimers ran before the tap, so the reshow timer that the hide started must be
		// cancelled here.
		banner.reshowTimer.cancel();
	}

	@Test
	public void bannerStateFollowsBaiduBanner() {
		AdBannerController banner = start();
		stopTimers(banner);
		// isBaiduLoaded follows BaiduBanner.shouldRefresh. With a start time far ahead no Baidu
		// banner is built, so it reads false.
		assertEquals(BaiduBanner.shouldRefresh(), banner.isBaiduLoaded());

		AdInitializer.startTime = "2999-01-01 00:00:00";
		assertFalse(start().isBaiduLoaded());
	}
}
