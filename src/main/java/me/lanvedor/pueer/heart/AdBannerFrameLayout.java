package me.lanvedor.pueer.heart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the banner and its close button. Tells its listener of each tap inside it, and lets the
 * touch go on to the views beneath.
 */
public class AdBannerFrameLayout extends FrameLayout {

	public interface OnAdClickListener {
		void onAdClick();
	}

	private OnAdClickListener listener;

	public AdBannerFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnAdClickListener(OnAdClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
			listener.onAdClick();
		}
		return false;
	}
}
