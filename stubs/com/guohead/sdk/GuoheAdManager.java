/*
 * Stand-in for the Guohead ad SDK's manager: no ad service can be reached, so init does nothing.
 */
package com.guohead.sdk;

public class GuoheAdManager {
	public static void init(String appKey) {
	}
}
