/*
 * Stand-in for AdColony's native ad view: no registry serves AdColony's SDK, an ad service. It is
 * ready when its zone has been configured.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdColonyNativeAdView extends FrameLayout
{
	private final String zoneId;

	public AdColonyNativeAdView(Activity activity, String zoneId)
	{
		super(activity);
		this.zoneId = zoneId;
	}

	public boolean isReady()
	{
		return AdColony.configuredZones.contains(zoneId);
	}
}
