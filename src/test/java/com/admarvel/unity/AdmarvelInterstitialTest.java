/*
 * Drives AdmarvelInterstitial through request, display, click, Back and reward, on a Robolectric
 * activity. Started activities are built from the Intents the game activity recorded, as Android
 * would launch them. The listener logs event names in order and captures the reward and the
 * launched activity. Other cases cover a display with no ad, a null game listener, two ad
 * activities open at once, and the styling getters.
 */
package com.admarvel.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelReward;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdmarvelInterstitialTest
{
	private Activity activity;
	private final List<String> events = new ArrayList<String>();
	/**
	 * Set by onReward so the test can compare the reward params with the map it sent.
	 */
	private AdMarvelReward reward;
	/**
	 * Set by either launch callback so the test can check it is the activity built from the
	 * Intent.
	 */
	private Activity launched;
	private final AdmarvelInterstitial.AdmarvelInterstitialListener listener = new AdmarvelInterstitial.AdmarvelInterstitialListener()
	{
		public void onRequestInterstitialAd() { events.add("request"); }
		public void onReceiveInterstitialAd() { events.add("receive"); }
		public void onFailedToReceiveInterstitialAd(String error) { events.add("failed " + error); }
		public void onCloseInterstitialAd() { events.add("close"); }
		public void onClickInterstitialAd() { events.add("click"); }
		public void onAudioStart() { events.add("audio start"); }
		public void onAudioStop() { events.add("audio stop"); }
		public void onAdMarvelVideoEvent(String eventInfo) { events.add("video " + eventInfo); }
		public void onReward(AdMarvelReward adMarvelReward) { events.add("reward"); reward = adMarvelReward; }
		public void onAdmarvelActivityLaunched(AdMarvelActivity launchedActivity) { events.add("launched"); launched = launchedActivity; }
		public void onAdMarvelVideoActivityLaunched(AdMarvelVideoActivity videoActivity) { events.add("video launched"); launched = videoActivity; }
		public void onInterstitialDisplayed() { events.add("displayed"); }
	};

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Displays the received ad and launches the activity that it started, as Android would. */
	private Activity display(AdmarvelInterstitial interstitial, Class<? extends Activity> expected)
	{
		interstitial.displayInterstitial();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Checks which activity class the display chose: AdMarvelActivity for a plain ad,
		// AdMarvelVideoActivity for a rewarded one.
		assertEquals(expected.getName(), started.getComponent().getClassName());
		// Passing the Intent lets the built activity read the reward params extra.
		return Robolectric.buildActivity(expected, started).setup().get();
	}

	@Test
	public void requestNewInterstitialAdReportsRequestReceiveAndFailure()
	{
		AdmarvelInterstitial interstitial = new AdmarvelInterstitial(activity, listener);
		Map<String, Object> params = new HashMap<String, Object>();
		interstitial.requestNewInterstitialAd(params, "partner-1", "site-1");
		// Like the banner, the interstitial adds the plugin version to the caller's map.
		assertEquals("2.5.1", params.get("ADM_UNITY_PLUGIN_VER"));
		// A null partner id fails with 201 after the request is reported.
		interstitial.requestNewInterstitialAd(null, null, "site-1");
		assertEquals(Arrays.asList("request", "receive", "request", "failed errorCode: 201 errorReason: PARTNER_ID_OR_SITE_ID_MISSING"), events);
	}

	@Test
	public void rewardedInterstitialHandsTheRewardToTheGame()
	{
		AdmarvelInterstitial interstitial = new AdmarvelInterstitial(activity, listener);
		Map<String, String> rewardParams = new HashMap<String, String>();
		rewardParams.put("coins", "50");
		interstitial.requestRewardInterstitial(null, "partner-1", "reward-site", rewardParams);
		Activity video = display(interstitial, AdMarvelVideoActivity.class);
		video.onBackPressed();

		// The reward arrives after the video activity is launched and displayed, and before the
		// close.
		assertEquals(Arrays.asList("request", "receive", "video launched", "displayed", "reward", "close"), events);
		// The params are equal in content to those sent, checked with Map.equals, not identity.
		assertEquals(rewardParams, reward.getRewardParams());
		assertTrue(video.isFinishing());
	}

	@Test
	public void displayLaunchesTheAdAndCloseFinishesIt()
	{
		AdmarvelInterstitial interstitial = new AdmarvelInterstitial(activity, listener);
		interstitial.requestNewInterstitialAd(null, "partner-1", "site-1");
		Activity ad = display(interstitial, AdMarvelActivity.class);
		// The launched callback hands over the same instance that Robolectric built.
		assertSame(ad, launched);
		((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
		ad.onBackPressed();

		assertEquals(Arrays.asList("request", "receive", "launched", "displayed", "click", "close"), events);
		assertTrue(ad.isFinishing());
	}

	@Test
	public void displayWithoutAGameListenerStillShowsAndClosesTheAd()
	{
		// With no game listener the ad still opens and Back still finishes it, so finishing does
		// not rely on a game callback.
		AdmarvelInterstitial interstitial = new AdmarvelInterstitial(activity, null);
		interstitial.requestNewInterstitialAd(null, "partner-1", "site-1");
		Activity ad = display(interstitial, AdMarvelActivity.class);
		ad.onBackPressed();
		assertTrue(ad.isFinishing());
	}

	@Test
	public void displayBeforeAnyAdShowsNothing()
	{
		new AdmarvelInterstitial(activity, listener).displayInterstitial();
		// Displaying before any ad was received starts no activity, so the shadow has no Intent to
		// return.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void closeFinishesThePlainActivityBeforeTheVideoOneAndEachOnce()
	{
		AdmarvelInterstitial interstitial = new AdmarvelInterstitial(activity, listener);
		interstitial.requestRewardInterstitial(null, "partner-1", "reward-site", null);
		Activity video = display(interstitial, AdMarvelVideoActivity.class);
		// A second request while the video activity is open replaces the held ad with a plain one.
		interstitial.requestNewInterstitialAd(null, "partner-1", "site-1");
		Activity plain = display(interstitial, AdMarvelActivity.class);

		plain.onBackPressed();
		assertTrue(plain.isFinishing());
		// Back on the plain activity finishes only that one. The video activity stays open until
		// its own Back.
		assertFalse(video.isFinishing());
		video.onBackPressed();
		assertTrue(video.isFinishing());
	}

	@Test
	public void stylingReadsBackAndStartAndDestroyOnlyLog()
	{
		AdMarvelUtils.enableLogging(true);
		AdmarvelInterstitial interstitial = new AdmarvelInterstitial(activity, listener);
		interstitial.setAdMarvelBackgroundColor(0xFF000011);
		interstitial.setTextBackgroundColor(0xFF000022);
		interstitial.setEnableAutoScaling(true);
		interstitial.setEnableClickRedirect(true);
		assertEquals(0xFF000011, interstitial.getAdMarvelBackgroundColor());
		assertEquals(0xFF000022, interstitial.getTextBackgroundColor());
		// Click redirect is read back through the interstitial and can be switched off again.
		assertTrue(interstitial.getEnableClickRedirect());
		interstitial.setEnableClickRedirect(false);
		assertFalse(interstitial.getEnableClickRedirect());

		interstitial.start();
		interstitial.destroy();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdMarvel");
		// start and destroy send no event to the game. destroy's only visible effect is this last
		// log line.
		assertEquals("Called destroy() on Android", logs.get(logs.size() - 1).msg);
		assertTrue(events.isEmpty());
	}
}
