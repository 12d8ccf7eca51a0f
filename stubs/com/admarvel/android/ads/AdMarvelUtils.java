/*
 * Stand-in for the ad SDK's AdMarvelUtils: no registry serves the SDK, an ad service. It keeps the
 * publisher ids and flags it is given, hands an ADCOLONY id to the AdColony adapter, and reads the
 * device facts from Android.
 */
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.admarvel.android.util.Logging;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AdMarvelUtils
{
	public enum SDKAdNetwork
	{
		RHYTHM, MILLENNIAL, ADMARVEL, AMAZON, ADCOLONY, GOOGLEPLAY, FACEBOOK, INMOBI, HEYZAP, UNITYADS, YUME, VUNGLE, CHARTBOOST
	}

	/** One reason per error code that this stand-in reports. */
	public enum ErrorReason
	{
		PARTNER_ID_OR_SITE_ID_MISSING(201), AD_RESPONSE_PARSING_ERROR(205);

		final int code;

		ErrorReason(int code)
		{
			this.code = code;
		}
	}

	/** The stand-in plays no rich media, so it has no video events to name. */
	public enum AdMarvelVideoEvents
	{
	}

	static final String ADCOLONY_ADAPTER = "com.admarvel.android.admarveladcolonyadapter.AdMarvelAdColonyAdapter";

	private static Map<SDKAdNetwork, String> publisherIds = new HashMap<SDKAdNetwork, String>();
	private static boolean loggingEnabled = false;
	private static boolean logDumpEnabled = false;

	public static void initialize(Activity activity, Map<SDKAdNetwork, String> ids)
	{
		publisherIds = new HashMap<SDKAdNetwork, String>(ids);
		Logging.log("AdMarvelUtils initialize: " + ids);
		String adColonyId = ids.get(SDKAdNetwork.ADCOLONY);
		if (adColonyId != null)
		{
			// The game ships the adapter beside the SDK, which finds it by its name.
			try
			{
				Object adapter = Class.forName(ADCOLONY_ADAPTER).getConstructor().newInstance();
				adapter.getClass().getMethod("initialize", Activity.class, String.class, boolean.class)
						.invoke(adapter, activity, adColonyId, false);
			}
			catch (ReflectiveOperationException e)
			{
				Logging.log("AdColony adapter not found: " + e);
			}
		}
	}

	/** The ids that the latest initialize was given, per network. */
	public static Map<SDKAdNetwork, String> getPublisherIds()
	{
		return publisherIds;
	}

	public static ErrorReason getErrorReason(int errorCode)
	{
		for (ErrorReason reason : ErrorReason.values())
		{
			if (reason.code == errorCode)
			{
				return reason;
			}
		}
		return null;
	}

	public static void enableLogging(boolean enable)
	{
		loggingEnabled = enable;
	}

	public static boolean isLoggingEnabled()
	{
		return loggingEnabled;
	}

	public static void enableLogDump()
	{
		logDumpEnabled = true;
	}

	public static void disableLogDump()
	{
		logDumpEnabled = false;
	}

	public static boolean isLogDumpEnabled()
	{
		return logDumpEnabled;
	}

	public static int getDeviceWidth(Context context)
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDeviceHeight(Context context)
	{
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isTabletDevice(Context context)
	{
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static String getDeviceConnectivitiy(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		if (network == null || !network.isConnected())
		{
			return "none";
		}
		if (network.getType() == ConnectivityManager.TYPE_WIFI)
		{
			return "wifi";
		}
		return network.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
	}

	public static int getAndroidSDKVersion()
	{
		return Build.VERSION.SDK_INT;
	}

	public static String encodeString(String str)
	{
		return URLEncoder.encode(str, StandardCharsets.UTF_8);
	}

	public static boolean detectDeviceForWebViewCrash()
	{
		// A plain stand-in knows no device whose web view crashes.
		return false;
	}

	public static String getSDKVersion()
	{
		return "0.1-standin";
	}

	public static String getSDKVersionDate()
	{
		return "2026-12-16";
	}
}
