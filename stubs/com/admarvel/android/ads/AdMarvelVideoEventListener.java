/*
 * Stand-in for the ad SDK's video event listener: no registry serves the SDK, an ad service.
 */
package com.admarvel.android.ads;

import java.util.Map;

public interface AdMarvelVideoEventListener
{
	public void onAudioStart();
	public void onAudioStop();
	public void onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents adMarvelVideoEvent, Map<String, String> customEventParams);
}
