/*
 * Stand-in for the ad SDK's rewarded video activity: no registry serves the SDK, an ad service. It
 * plays nothing: Back is the player closing the ad after watching it, so the reward made from the
 * request's reward params goes to the reward listener before the close is reported.
 */
package com.admarvel.android.ads;

import java.util.Map;

public class AdMarvelVideoActivity extends AdMarvelActivity
{
	@Override
	void launched()
	{
		AdMarvelInterstitialAds.listener.onAdMarvelVideoActivityLaunched(this);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onBackPressed()
	{
		if (AdMarvelInterstitialAds.rewardListener != null)
		{
			Map<String, String> rewardParams = (Map<String, String>) getIntent().getSerializableExtra(AdMarvelInterstitialAds.EXTRA_REWARD_PARAMS);
			AdMarvelInterstitialAds.rewardListener.onReward(new AdMarvelReward(rewardParams));
		}
		super.onBackPressed();
	}
}
