/*
 * Callback through which the host credits reward points by the given amount.
 */
package com.brivavan.common;

/**
 * Receives the reward points that a promoted item grants.
 */
public interface RewardHandler {
	public void addRewardPoints(int points);
}
