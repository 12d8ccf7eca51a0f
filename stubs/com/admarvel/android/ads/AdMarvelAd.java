/*
 * Stand-in for the ad SDK's received interstitial ad: no registry serves the SDK, an ad service.
 * It keeps what display needs: the reward params of a rewarded request, null otherwise.
 */
package com.admarvel.android.ads;

import java.util.Map;

public class AdMarvelAd
{
	final Map<String, String> rewardParams;

	AdMarvelAd(Map<String, String> rewardParams)
	{
		this.rewardParams = rewardParams;
	}
}
