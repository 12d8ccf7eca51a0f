/*
 * Stand-in for the ad SDK's interstitial ads: no registry serves the SDK, an ad service. With no ad
 * server it serves every request that names a partner and a site itself, from the ADMARVEL network,
 * and displays the ad in AdMarvelActivity, or AdMarvelVideoActivity for a rewarded one.
 */
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.admarvel.android.util.Logging;

import java.util.HashMap;
import java.util.Map;

public class AdMarvelInterstitialAds
{
	public interface AdMarvelInterstitialAdListener
	{
		public void onRequestInterstitialAd();
		public void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherId, AdMarvelAd adMarvelAd);
		public void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherId, int errorCode, AdMarvelUtils.ErrorReason errorReason);
		public void onCloseInterstitialAd();
		public void onAdmarvelActivityLaunched(AdMarvelActivity launchedActivity);
		public void onAdMarvelVideoActivityLaunched(AdMarvelVideoActivity launchedVideoActivity);
		public void onClickInterstitialAd(String clickUrl);
		public void onInterstitialDisplayed();
	}

	static final String EXTRA_REWARD_PARAMS = "rewardParams";

	static AdMarvelInterstitialAdListener listener;
	static AdMarvelVideoEventListener videoEventListener;
	static AdMarvelRewardListener rewardListener;
	private static boolean enableClickRedirect;

	private int adMarvelBackgroundColor;
	private int textBackgroundColor;
	private boolean enableAutoScaling;

	public AdMarvelInterstitialAds(Context context, int adMarvelBackgroundColor, int textBackgroundColor, int textFontColor, int textBorderColor)
	{
		this.adMarvelBackgroundColor = adMarvelBackgroundColor;
		this.textBackgroundColor = textBackgroundColor;
	}

	public static void setListener(AdMarvelInterstitialAdListener listener)
	{
		AdMarvelInterstitialAds.listener = listener;
	}

	public static void setVideoEventListener(AdMarvelVideoEventListener videoEventListener)
	{
		AdMarvelInterstitialAds.videoEventListener = videoEventListener;
	}

	public static void setRewardListener(AdMarvelRewardListener rewardListener)
	{
		AdMarvelInterstitialAds.rewardListener = rewardListener;
	}

	public void requestNewInterstitialAd(Context context, Map<String, Object> targetParams, String partnerId, String siteId, Activity activity)
	{
		request(targetParams, partnerId, siteId, null);
	}

	public void requestRewardInterstitial(Context context, Map<String, Object> targetParams, String partnerId, String siteId, Map<String, String> rewardParams)
	{
		request(targetParams, partnerId, siteId, rewardParams == null ? new HashMap<String, String>() : rewardParams);
	}

	private void request(Map<String, Object> targetParams, String partnerId, String siteId, Map<String, String> rewardParams)
	{
		Logging.log("AdMarvelInterstitialAds request: partnerId " + partnerId + " siteId " + siteId + " params " + targetParams);
		listener.onRequestInterstitialAd();
		if (partnerId == null || partnerId.isEmpty() || siteId == null || siteId.isEmpty())
		{
			listener.onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork.ADMARVEL, partnerId, 201, AdMarvelUtils.getErrorReason(201));
		}
		else
		{
			listener.onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork.ADMARVEL, partnerId, new AdMarvelAd(rewardParams));
		}
	}

	public void displayInterstitial(Activity activity, AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherId, AdMarvelAd adMarvelAd)
	{
		if (adMarvelAd == null)
		{
			Logging.log("AdMarvelInterstitialAds displayInterstitial: no ad to display");
			return;
		}
		Intent intent;
		if (adMarvelAd.rewardParams == null)
		{
			intent = new Intent(activity, AdMarvelActivity.class);
		}
		else
		{
			intent = new Intent(activity, AdMarvelVideoActivity.class);
			intent.putExtra(EXTRA_REWARD_PARAMS, new HashMap<String, String>(adMarvelAd.rewardParams));
		}
		activity.startActivity(intent);
	}

	public static void setEnableClickRedirect(boolean enableClickRedirect)
	{
		AdMarvelInterstitialAds.enableClickRedirect = enableClickRedirect;
	}

	public static boolean getEnableClickRedirect()
	{
		return enableClickRedirect;
	}

	public void setEnableAutoScaling(boolean enableAutoScaling)
	{
		this.enableAutoScaling = enableAutoScaling;
	}

	public void setAdMarvelBackgroundColor(int adMarvelBackgroundColor)
	{
		this.adMarvelBackgroundColor = adMarvelBackgroundColor;
	}

	public int getAdMarvelBackgroundColor()
	{
		return adMarvelBackgroundColor;
	}

	public void setTextBackgroundColor(int textBackgroundColor)
	{
		this.textBackgroundColor = textBackgroundColor;
	}

	public int getTextBackgroundColor()
	{
		return textBackgroundColor;
	}
}
