/*
 * Close-button listener that hides the banner through the controller, which also schedules its
 * later reshow.
 */
package me.lanvedor.pueer.heart;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    CloseClickListener(AdBannerController controller) {
        banner = controller;
    }

    @Override
    public final void onClick(View view) {
        banner.hideAd();
    }

    final AdBannerController banner;
}
