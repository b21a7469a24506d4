/*
 * Stand-in for the Guohead ad SDK's banner listener.
 */
package com.guohead.sdk;

public interface GuoheAdStateListener {
	void onFail();

	void onClick();

	void onReceiveAd();

	void onRefreshAd();
}
