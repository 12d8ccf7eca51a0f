/*
 * Stand-in for the ad SDK's interstitial activity: no registry serves the SDK, an ad service. It
 * shows the ad as a plain view, reports a click on it, and reports Back as the player closing the
 * ad, leaving the finish to the listener.
 */
package com.admarvel.android.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class AdMarvelActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		content.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				AdMarvelInterstitialAds.listener.onClickInterstitialAd(null);
			}
		});
		setContentView(content);
		launched();
		AdMarvelInterstitialAds.listener.onInterstitialDisplayed();
	}

	void launched()
	{
		AdMarvelInterstitialAds.listener.onAdmarvelActivityLaunched(this);
	}

	@Override
	public void onBackPressed()
	{
		AdMarvelInterstitialAds.listener.onCloseInterstitialAd();
	}
}
