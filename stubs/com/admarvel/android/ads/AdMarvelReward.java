/*
 * Stand-in for the ad SDK's reward: no registry serves the SDK, an ad service. It holds the reward
 * params of the request that the player watched to the end.
 */
package com.admarvel.android.ads;

import java.util.Map;

public class AdMarvelReward
{
	private final Map<String, String> rewardParams;

	AdMarvelReward(Map<String, String> rewardParams)
	{
		this.rewardParams = rewardParams;
	}

	public Map<String, String> getRewardParams()
	{
		return rewardParams;
	}
}
