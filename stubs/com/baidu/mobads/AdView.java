package com.baidu.mobads;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu ad SDK's banner (the SDK and its ad server are not here): a plain orange
 * bar 50 dp high that reports a tap to its listener's onAdClick. Keeps the app id it was given.
 */
public class AdView extends View {

	public static String appSid;
	public static String appSec;

	private AdViewListener listener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFFFF8C00);
		setOnClickListener(v -> {
			if (listener != null) {
				listener.onAdClick(new JSONObject());
			}
		});
	}

	public static void setAppSid(Context context, String id) {
		appSid = id;
	}

	public static void setAppSec(Context context, String id) {
		appSec = id;
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (50 * getResources().getDisplayMetrics().density + 0.5F);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
