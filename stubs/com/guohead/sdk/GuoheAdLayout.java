/*
 * Stand-in for the Guohead ad SDK's banner: a plain empty View. No ad service exists, so once it
 * is on screen it reports onFail to its listener and shows nothing.
 */
package com.guohead.sdk;

import android.content.Context;
import android.view.View;

public class GuoheAdLayout extends View {
	private GuoheAdStateListener listener;

	public GuoheAdLayout(Context context) {
		super(context);
	}

	public void setListener(GuoheAdStateListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			listener.onFail();
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(getDefaultSize(0, widthSpec), 0);
	}
}
