/*
 * Handles message 1 from AdPollTask on the Looper of the thread that built the controller,
 * applying the layout changes for a loaded banner. For a bottom banner it caps heights above 70 dp
 * to 50 dp. It then sets the emulator frame's bottom margin to that height so the banner does not
 * cover it. In both positions it then shows the banner and asks for the close button.
 */
package me.lanvedor.pueer.heart;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.utils.CommonUtils;

final class BannerHandler extends Handler {

    BannerHandler(AdBannerController controller) {
        super();
        banner = controller;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                if (!banner.adAtTop) {
                    // E.g. a measured 80 dp height is cut to 50 dp, while 60 dp is kept as
                    // measured.
                    if (banner.adHeight > CommonUtils.dipToPx(banner.context, 70F)) {
                        banner.adHeight = CommonUtils.dipToPx(banner.context, 50F);
                        ViewGroup.LayoutParams layoutParams = banner.adBannerFrame.getLayoutParams();
                        layoutParams.height = banner.adHeight;
                        banner.adBannerFrame.setLayoutParams(layoutParams);
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.emulatorFrame.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, banner.adHeight);
                    banner.emulatorFrame.setLayoutParams(layoutParams);
                }
                banner.adBannerFrame.setVisibility(View.VISIBLE);
                // setCloseVisibility may still keep the button hidden when there is no close size.
                banner.setCloseVisibility(View.VISIBLE);
                break;
        }
    }

    final AdBannerController banner;
}
