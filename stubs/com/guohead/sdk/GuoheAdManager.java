/*
 * Stand-in for the Guohead ad SDK's manager: no ad service can be reached, so init only keeps the
 * app key.
 */
package com.guohead.sdk;

public class GuoheAdManager {
	public static String appKey;

	public static void init(String appKey) {
		GuoheAdManager.appKey = appKey;
	}
}
