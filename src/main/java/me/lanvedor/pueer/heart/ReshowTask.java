/*
 * A one-shot timer task: it posts message 1 to the controller's uiHandler to re-show the banner,
 * then cancels the controller's reshowTimer.
 */
package me.lanvedor.pueer.heart;

import java.util.TimerTask;

/**
 * One-shot task that re-shows the banner through message 1.
 */
final class ReshowTask extends TimerTask {
    ReshowTask(AdBannerController controller) {
        super();
        banner = controller;
    }

    @Override
    public final void run() {
        banner.uiHandler.sendEmptyMessage(1);
        banner.reshowTimer.cancel();
    }

    final AdBannerController banner;
}
