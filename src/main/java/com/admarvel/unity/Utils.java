/*
 * Wraps the AdMarvel SDK's Android utilities in static methods. initialize queues work on the
 * activity's UI thread, where getAdMarvelPublisherIds turns a string-keyed map of publisher ids
 * into an SDKAdNetwork-keyed map and passes it to AdMarvelUtils.initialize. Exceptions in that
 * step are logged, not thrown. showMessage also posts to the UI thread, while the remaining
 * methods forward straight to AdMarvelUtils on the caller's thread, sharing no state.
 */
package com.admarvel.unity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelUtils.SDKAdNetwork;
import com.admarvel.android.util.Logging;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Utils
{
	/**
	 * Fixed in this class and separate from getSDKVersion, which asks AdMarvelUtils.
	 */
	final static String Version = "2.5.1";

	public static  void initialize(final Activity activity, final Map<String, String> publisherIds)
	{
		// A null activity makes the call a silent no-op; otherwise initialize returns before the
		// SDK is set up, so the caller cannot tell whether initialization succeeded.
		if ( activity != null ) {
			activity.runOnUiThread(new Runnable() 
			{
				@Override public void run()
				{
					Logging.log("Calling initialize() on Android");
					try 
					{
						// A null or empty map skips SDK initialization entirely, so the helper's
						// null return is never reached from here.
						if ( publisherIds != null && publisherIds.size() > 0 )
						{
							Map<SDKAdNetwork, String> adMarvelPublisherId = getAdMarvelPublisherIds(publisherIds);
							AdMarvelUtils.initialize(activity, adMarvelPublisherId);
						}
					}
					catch (Exception e)
					{
						// Any failure, such as a NullPointerException from a null id value in the
						// helper, ends initialization and is only logged.
						Logging.log(Log.getStackTraceString(e));
					}
				}
			});
		}

	}
	public static void showMessage(final Activity activity, final String message)
	{
		// Toast must be shown from a Looper thread, hence the post to the UI thread; a null
		// activity shows nothing.
		if ( activity != null )
			activity.runOnUiThread(new Runnable() 
			{
				@Override public void run()
				{
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			});
	}

	// Maps network names to SDK ad networks; unrecognized keys are ignored.
	private static Map<SDKAdNetwork, String> getAdMarvelPublisherIds(Map<String, String> publisherIds) {
		// Example: {"AMAZON":"a1","FOO":"x"} yields {AMAZON:"a1"}; matching is case-sensitive, so
		// "amazon" would also be dropped.
		if (publisherIds != null && publisherIds.size() > 0) {
			Map<SDKAdNetwork, String> adMarvelPublisherId = new HashMap<SDKAdNetwork, String>();
			Set<String> keys = publisherIds.keySet();
			for (String key : keys) {

				// Logged at error level for every key, recognized or not.
				Log.e("initialize calling ", "on android key= " + key);
				if ("RHYTHM".equals(key)) {
					// Values go through toString(), so a null value throws here and aborts the
					// whole map, not just that entry.
					adMarvelPublisherId
					.put(SDKAdNetwork.RHYTHM, publisherIds.get(key).toString());
				}
				else if ("MILLENNIAL".equals(key)) {
					adMarvelPublisherId
					.put(SDKAdNetwork.MILLENNIAL, publisherIds.get(key).toString());

				}
				else if ("ADMARVEL".equals(key)) {
					adMarvelPublisherId
					.put(SDKAdNetwork.ADMARVEL, publisherIds.get(key).toString());

				}
				else if ("AMAZON".equals(key)) {
					adMarvelPublisherId
					.put(SDKAdNetwork.AMAZON, publisherIds.get(key).toString());
				}
				else if ("ADCOLONY".equals(key)) {
					adMarvelPublisherId
					.put(SDKAdNetwork.ADCOLONY, publisherIds.get(key).toString());
				}
				else if ("GOOGLEPLAY".equals(key)) {
					adMarvelPublisherId
					.put(SDKAdNetwork.GOOGLEPLAY, publisherIds.get(key).toString());
				}
				else if ("FACEBOOK".equals(key)) {
					adMarvelPublisherId
					.put(SDKAdNetwork.FACEBOOK, publisherIds.get(key).toString());
				}
				else if ("INMOBI".equals(key)) {
					adMarvelPublisherId
					.put(SDKAdNetwork.INMOBI, publisherIds.get(key).toString());
				}
				else if ("HEYZAP".equals(key)) {
					adMarvelPublisherId
					.put(SDKAdNetwork.HEYZAP, publisherIds.get(key).toString());
				}
				else if ("UNITYADS".equals(key)) {
					adMarvelPublisherId
					.put(SDKAdNetwork.UNITYADS, publisherIds.get(key).toString());
				}
				else if ("YUME".equals(key)) {
					adMarvelPublisherId
					.put(SDKAdNetwork.YUME, publisherIds.get(key).toString());
				}
				else if ("VUNGLE".equals(key)) {
					adMarvelPublisherId
					.put(SDKAdNetwork.VUNGLE, publisherIds.get(key).toString());
				}
				else if ("CHARTBOOST".equals(key)) {
					adMarvelPublisherId
					.put(SDKAdNetwork.CHARTBOOST, publisherIds.get(key).toString());
				}

			}
			// Can be empty when no key matched, and initialize still passes it to
			// AdMarvelUtils.initialize.
			return adMarvelPublisherId;
		}
		return null;

	}

	public static void disableLogDump() {
		AdMarvelUtils.disableLogDump();
	}
	
	public static void enableLogDump() {
		AdMarvelUtils.enableLogDump();
	}
	public static boolean isLogDumpEnabled() {
		return AdMarvelUtils.isLogDumpEnabled();
	}
	public static boolean isLoggingEnabled() {
		return AdMarvelUtils.isLoggingEnabled();
	}
	public static void enableLogging()
	{			
		// The call is logged before the SDK setting changes.
		Logging.log("Called enableLogging() on Android");
		AdMarvelUtils.enableLogging(true);
	}

	public static void disableLogging()
	{			
		Logging.log("Called disableLogging() on Android");
		AdMarvelUtils.enableLogging(false);

	}
	/**
	 * Like the other pass-throughs, this runs on the calling thread and returns whatever
	 * AdMarvelUtils returns.
	 */
	public static int getDeviceWidth(Activity context) {
		return AdMarvelUtils.getDeviceWidth(context);
	}

	public static boolean detectDeviceForWebViewCrash() {
		return AdMarvelUtils.detectDeviceForWebViewCrash();
	}

	public static String getDeviceConnectivitiy(Activity context) {
		return AdMarvelUtils.getDeviceConnectivitiy(context);
	}

	public static String encodeString(String str) {
		return AdMarvelUtils.encodeString(str);
	}

	public static int getDeviceHeight(Activity context) {
		return AdMarvelUtils.getDeviceHeight(context);
	}

	public static String getSDKVersion() {
		return AdMarvelUtils.getSDKVersion();
	}

	public static String getSDKVersionDate() {
		return AdMarvelUtils.getSDKVersionDate();
	}
	public static int getAndroidSDKVersion() {
		return AdMarvelUtils.getAndroidSDKVersion();

	}

	public static boolean isTabletDevice(Activity context) {
		return AdMarvelUtils.isTabletDevice(context);
	}


}
