package me.lanvedor.pueer.heart;

import com.common.utils.CommonUtils;

import java.util.TimerTask;

/**
 * Timer task that waits for the Baidu ad view to reach a visible height, then asks the
 * controller's handler to show it and cancels its own timer.
 */
final class AdPollTask extends TimerTask {
    AdPollTask(AdBannerController controller) {
        super();
        banner = controller;
    }

    @Override
    public final void run() {
        banner.adHeight = banner.baiduAd.adView.getHeight();
        // Heights of 10 dp or less count as not loaded; layout changes go through message 1 so
        // they run on the handler's thread, not the timer's.
        if (banner.adHeight > CommonUtils.dipToPx(banner.context, 10F)) {
            banner.uiHandler.sendEmptyMessage(1);
            banner.showTimer.cancel();
            banner.showTimer = null;
        }
        banner.pollCount++;
        if (banner.pollCount > 300) {
            banner.showTimer.cancel();
            banner.showTimer = null;
        }
    }

    final AdBannerController banner;
}
