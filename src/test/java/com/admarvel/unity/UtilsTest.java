/*
 * Checks Utils, the game's static helper, against the ad SDK's static state. It covers how the id
 * map given to initialize reaches AdMarvelUtils' publisher ids and the AdColony adapter, and
 * toasts shown only with an activity. It also covers the logging and log-dump switches, and device
 * and SDK facts passed through from the SDK. Publisher ids are static SDK state, so the later
 * steps of a case build on the results of earlier calls.
 */
package com.admarvel.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelUtils.SDKAdNetwork;
import com.jirbo.adcolony.AdColonyNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest
{
	private Activity activity;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void initializeHandsIdsToTheSdkAndAdColonyConfigToTheAdapter()
	{
		Map<String, String> ids = new HashMap<String, String>();
		ids.put("ADMARVEL", "pub-1");
		// The ADCOLONY value goes to the AdColony adapter as its config, so zone-a and zone-b
		// become ready.
		ids.put("ADCOLONY", "1.0|app-1|zone-a|zone-b");
		Utils.initialize(activity, ids);

		assertEquals("pub-1", AdMarvelUtils.getPublisherIds().get(SDKAdNetwork.ADMARVEL));
		assertTrue(new AdColonyNativeAdView(activity, "zone-a").isReady());
		assertTrue(new AdColonyNativeAdView(activity, "zone-b").isReady());
	}

	@Test
	public void initializeTakesExactNetworkNamesOnlyAndSkipsNoInput()
	{
		Map<String, String> ids = new HashMap<String, String>();
		for (SDKAdNetwork network : SDKAdNetwork.values())
		{
			// One entry per SDKAdNetwork constant, keyed by its exact enum name, gives 13 ids.
			ids.put(network.name(), "id-" + network.name());
		}
		Utils.initialize(activity, ids);
		assertEquals(13, AdMarvelUtils.getPublisherIds().size());
		assertEquals("id-CHARTBOOST", AdMarvelUtils.getPublisherIds().get(SDKAdNetwork.CHARTBOOST));

		// A null or empty map makes no SDK call, so the ids given before stay.
		Utils.initialize(activity, null);
		Utils.initialize(activity, new HashMap<String, String>());
		assertEquals(13, AdMarvelUtils.getPublisherIds().size());

		Map<String, String> unmatched = new HashMap<String, String>();
		unmatched.put("admarvel", "pub-1");
		unmatched.put("OTHER", "pub-2");
		Utils.initialize(activity, unmatched);
		// Neither key matches a constant ("admarvel" differs in case), and the earlier ids are
		// gone, so a map with no match still replaces what was set before.
		assertTrue(AdMarvelUtils.getPublisherIds().isEmpty());

		// A null activity also leaves the publisher ids empty.
		Utils.initialize(null, ids);
		assertTrue(AdMarvelUtils.getPublisherIds().isEmpty());
	}

	@Test
	public void showMessageShowsAToastOnlyWithAnActivity()
	{
		Utils.showMessage(null, "nothing");
		// With no activity no toast is shown at all.
		assertEquals(0, ShadowToast.shownToastCount());

		Utils.showMessage(activity, "Level up");
		assertEquals("Level up", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggingAndLogDumpSwitchOnAndOff()
	{
		Utils.enableLogging();
		assertTrue(Utils.isLoggingEnabled());
		Utils.disableLogging();
		assertFalse(Utils.isLoggingEnabled());

		Utils.enableLogDump();
		assertTrue(Utils.isLogDumpEnabled());
		Utils.disableLogDump();
		assertFalse(Utils.isLogDumpEnabled());
	}

	@Test
	public void deviceAndSdkFactsComeFromTheSdk()
	{
		// The expected numbers are what the test environment's default device reports, not values
		// Utils computes.
		assertEquals(320, Utils.getDeviceWidth(activity));
		assertEquals(470, Utils.getDeviceHeight(activity));
		assertFalse(Utils.isTabletDevice(activity));
		assertEquals("mobile", Utils.getDeviceConnectivitiy(activity));
		assertEquals(35, Utils.getAndroidSDKVersion());
		assertFalse(Utils.detectDeviceForWebViewCrash());
		assertEquals(AdMarvelUtils.getSDKVersion(), Utils.getSDKVersion());
		assertEquals(AdMarvelUtils.getSDKVersionDate(), Utils.getSDKVersionDate());
		// The string is form-encoded as UTF-8. The space becomes "+", "&" becomes %26, "=" becomes
		// %3D, and é becomes its two bytes %C3%A9.
		assertEquals("a+b%26c%3D%C3%A9", Utils.encodeString("a b&c=é"));
	}
}
