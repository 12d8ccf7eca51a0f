/*
 * Stand-in for the ad SDK's logger (com.admarvel.android.util.Logging): no registry serves the SDK.
 * It writes to android.util.Log while AdMarvelUtils.enableLogging(true) is in force.
 */
package com.admarvel.android.util;

import android.util.Log;

import com.admarvel.android.ads.AdMarvelUtils;

public class Logging
{
	public static void log(String message)
	{
		if (AdMarvelUtils.isLoggingEnabled())
		{
			Log.d("AdMarvel", message);
		}
	}
}
