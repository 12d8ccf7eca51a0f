/*
 * Stand-in for the ad SDK's reward listener: no registry serves the SDK, an ad service.
 */
package com.admarvel.android.ads;

public interface AdMarvelRewardListener
{
	public void onReward(AdMarvelReward adMarvelReward);
}
