/*
 * Reads online config to set the banner position, close-button size, click behaviour and reshow
 * delay. When AdGate.isPayRequired allows, it builds a BaiduBanner inside the container for that
 * position. An AdPollTask timer then watches the ad view's height, and BannerHandler makes room
 * for the banner and shows it once it has loaded. The close button or an ad click can call hideAd,
 * which collapses the banner and schedules a ReshowTask. Fields are package-visible because the
 * handler, the tasks and the listener read and write them directly.
 */
package me.lanvedor.pueer.heart;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidemu.gba.R;
import com.common.utils.CommonUtils;
import com.common.utils.NumberUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public final class AdBannerController implements AdBannerFrameLayout.OnAdClickListener, IExitApp {

	Context context = null;
	View rootView;
	FrameLayout adBannerFrame = null;
    LinearLayout adBannerMain = null;
	ImageView closeButton = null;
	FrameLayout emulatorFrame = null;
	boolean adAtTop = false;
	boolean enabled = true;
	boolean closeOnClick = false;
	/**
	 * Minutes before a hidden banner is scheduled to return; hideAd schedules nothing when this is
	 * 0 or less.
	 */
	int reshowInterval = 10;
	/**
	 * Decides when the close button gets its listener at construction: 1 always, 2 never, and any
	 * other value only on a random draw.
	 */
	int clickMode = 1;
	/**
	 * Close-button side in dp; 0 keeps the button hidden unless the Baidu ad reports a fixed size.
	 */
	int closeSize = 0;
    public String moreGameUrl = "";

    BaiduBanner baiduAd = null;

	Timer reshowTimer = null;
	Timer showTimer = null;
    Handler uiHandler;
	/**
	 * Counts AdPollTask runs so polling stops after 300 ticks even if the ad never loads.
	 */
	int pollCount = 0;
	/**
	 * Last measured ad height in pixels, written by AdPollTask and possibly clamped by
	 * BannerHandler before use as a margin.
	 */
	int adHeight = 0;

	public AdBannerController(Context context, View rootView) {
		uiHandler = new BannerHandler(this);
		this.context = context;
		this.rootView = rootView;
		emulatorFrame = rootView.findViewById(R.id.emulator_frame);
		String adSetting = MobclickAgent.getConfigParams(context, "setting");
		String adLoc = MobclickAgent.getConfigParams(context, "ad_loc");
		String adClick = MobclickAgent.getConfigParams(context, "click");
		String closeSizeStr = MobclickAgent.getConfigParams(context, "close_size");
		String closeClick = MobclickAgent.getConfigParams(context, "click_close");
		String reShowTime = MobclickAgent.getConfigParams(context, "again_show_ad");
        moreGameUrl = MobclickAgent.getConfigParams(context, "more_game");

        // A missing setting leaves ads enabled; only the exact value "false" disables them, and
        // then every other value below keeps its default.
        if (!CommonUtils.isEmpty(adSetting)) {
			enabled = !adSetting.equals("false");
		}
		if (enabled) {
			if (!CommonUtils.isEmpty(adLoc)) {
				// Any non-empty value other than "dowm" puts the banner at the top; empty or
				// missing keeps it at the bottom.
				adAtTop = !adLoc.equals("dowm");
			}
			if (NumberUtils.isNumeric(closeSizeStr)) {
				closeSize = Integer.parseInt(closeSizeStr);
			}
			if (NumberUtils.isNumeric(adClick)) {
				clickMode = Integer.parseInt(adClick);
			}
			if (NumberUtils.isNumeric(reShowTime)) {
				reshowInterval = Integer.parseInt(reShowTime);
			}
			if (!CommonUtils.isEmpty(closeClick)) {
				closeOnClick = !closeClick.equals("false");
			}
		}

		// The layout holds two parallel sets of banner views, and only the set for the chosen
		// position is used from here on.
		if (adAtTop) {
			adBannerFrame = this.rootView.findViewById(R.id.adBannerView1);
			adBannerMain = this.rootView.findViewById(R.id.adBannerViewMain1);
			closeButton = this.rootView.findViewById(R.id.click_close_ad1);
		} else {
			adBannerFrame = this.rootView.findViewById(R.id.adBannerView2);
			adBannerMain = this.rootView.findViewById(R.id.adBannerViewMain2);
			closeButton = this.rootView.findViewById(R.id.click_close_ad2);
		}

		// Creating baiduAd, sizing the close button and starting the poll all happen only when
		// this gate returns true.
		if (AdGate.isPayRequired(context)) {
            adBannerMain.removeAllViews();
            baiduAd = new BaiduBanner(this.context, adBannerMain);

			// A fixed-size ad replaces the configured close size with its fixed height and wires
			// the close button at once.
			if (baiduAd.fixedSize) {
				closeSize = baiduAd.fixedHeight;
				setupCloseButton();
			}

			adBannerFrame.setVisibility(View.VISIBLE);
			// The close button stays hidden until BannerHandler shows the banner.
			setCloseVisibility(View.GONE);

			ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
			layoutParams.width = layoutParams.height = CommonUtils.dipToPx(this.context, closeSize);
			closeButton.setLayoutParams(layoutParams);

			if (baiduAd.adView != null) {
				showTimer = new Timer();
				// First poll after 3 s, then every 200 ms; the 300-tick cap in AdPollTask bounds
				// polling to about 3000 + 300 × 200 = 63000 ms.
				showTimer.schedule(new AdPollTask(this), 3000L, 200L);
				((AdBannerFrameLayout) adBannerFrame).setOnAdClickListener(this);

				switch (clickMode) {
				case 1:
					setupCloseButton();
					break;

				case 2:
					break;

				default:
					// Other modes wire the close button only when the random draw is below 60.
					if (NumberUtils.randomInt(1, 100) < 60) {
						setupCloseButton();
					}
					break;
				}
			}

			if (baiduAd != null) {
				BaiduBanner.isPlayingVideo();
			}
		}
	}

    final void setCloseVisibility(int visibility) {
        // With no configured size and no fixed-size ad there is nothing to show, so the requested
        // visibility is ignored.
        if (closeSize == 0 && !baiduAd.fixedSize) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(visibility);
        }
    }

    private void setupCloseButton() {
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Called from the close button and from onAdClick; removing the margin BannerHandler added
     * gives the emulator frame its full area again.
     */
    final void hideAd() {
        adBannerFrame.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emulatorFrame.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        emulatorFrame.setLayoutParams(layoutParams);
        if (reshowInterval > 0) {
            reshowTimer = new Timer();
            // The delay is int arithmetic in milliseconds, e.g. the default 10 minutes gives
            // 600000.
            reshowTimer.schedule(new ReshowTask(this), reshowInterval * 60000);
        }
    }

    @Override
    public final void onAdClick() {
        // A click hides the banner only when closeOnClick is set or the banner reports
        // clickHidden; otherwise it just wires the close button.
        if (!closeOnClick && !baiduAd.clickHidden) {
            setupCloseButton();
        } else {
            hideAd();
        }
    }

	public final boolean isBaiduLoaded() {
		// Returns false when no banner was created, else whatever BaiduBanner.shouldRefresh
		// returns.
		if (baiduAd == null) {
			return false;
		} else {
			return BaiduBanner.shouldRefresh();
		}
	}
}
