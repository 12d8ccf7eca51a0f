/*
 * Stand-in for the listener through which the ad SDK takes a network adapter's native ad: no
 * registry serves the SDK, an ad service.
 */
package com.admarvel.android.ads;

public interface AdMarvelAdapterListener
{
	public void onReceiveNativeAd(Object nativeAd);
	public void onFailedToReceiveAd(int errorCode, AdMarvelUtils.ErrorReason errorReason);
}
