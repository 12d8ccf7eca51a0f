/*
 * The start: plays the Unity game's part (and, for the native ad, the ad SDK's part) under
 * Robolectric, the Android host here. It prints each callback as the game's listener proxies would
 * receive it, and asserts nothing. Run it with the README's command.
 */
package com.admarvel.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.admarvel.android.admarveladcolonyadapter.AdMarvelAdColonyAdapter;
import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelAdapterListener;
import com.admarvel.android.ads.AdMarvelReward;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs under Robolectric so the game's Activity, toasts, logs and started intents work on a plain
 * JVM. The single test method is the entry point, and it walks the banner, interstitial, rewarded
 * and native flows in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	/**
	 * The "GAME " prefix tells the game's lines apart from SDK log lines, which go to the same
	 * System.out once ShadowLog.stream is set.
	 */
	private static void print(String line)
	{
		System.out.println("GAME " + line);
	}

	/**
	 * Takes the place of the game's banner listener proxy. Each callback prints its own name and
	 * any argument, so the printed order is the order in which the banner reported events.
	 */
	private final AdmarvelBanner.AdmarvelListener bannerListener = new AdmarvelBanner.AdmarvelListener()
	{
		public void onRequestAd() { print("banner onRequestAd"); }
		public void onReceiveAd() { print("banner onReceiveAd"); }
		public void onFailedToReceiveAd(String msg) { print("banner onFailedToReceiveAd " + msg); }
		public void onExpand() { print("banner onExpand"); }
		public void onClosedAd() { print("banner onClosedAd"); }
		public void onClickedAd() { print("banner onClickedAd"); }
		public void onAudioStop() { print("banner onAudioStop"); }
		public void onAudioStart() { print("banner onAudioStart"); }
		public void onAdMarvelVideoEvent(String eventName) { print("banner onAdMarvelVideoEvent " + eventName); }
	};

	/**
	 * The reward callback prints the reward params map. The two launch callbacks print the simple
	 * class name of the activity they get, which shows whether the plain or the video activity was
	 * opened.
	 */
	private final AdmarvelInterstitial.AdmarvelInterstitialListener interstitialListener = new AdmarvelInterstitial.AdmarvelInterstitialListener()
	{
		public void onRequestInterstitialAd() { print("interstitial onRequestInterstitialAd"); }
		public void onReceiveInterstitialAd() { print("interstitial onReceiveInterstitialAd"); }
		public void onFailedToReceiveInterstitialAd(String error) { print("interstitial onFailedToReceiveInterstitialAd " + error); }
		public void onCloseInterstitialAd() { print("interstitial onCloseInterstitialAd"); }
		public void onClickInterstitialAd() { print("interstitial onClickInterstitialAd"); }
		public void onAudioStart() { print("interstitial onAudioStart"); }
		public void onAudioStop() { print("interstitial onAudioStop"); }
		public void onAdMarvelVideoEvent(String eventInfo) { print("interstitial onAdMarvelVideoEvent " + eventInfo); }
		public void onReward(AdMarvelReward adMarvelReward) { print("interstitial onReward " + adMarvelReward.getRewardParams()); }
		public void onAdmarvelActivityLaunched(AdMarvelActivity launchedActivity) { print("interstitial onAdmarvelActivityLaunched " + launchedActivity.getClass().getSimpleName()); }
		public void onAdMarvelVideoActivityLaunched(AdMarvelVideoActivity videoActivity) { print("interstitial onAdMarvelVideoActivityLaunched " + videoActivity.getClass().getSimpleName()); }
		public void onInterstitialDisplayed() { print("interstitial onInterstitialDisplayed"); }
	};

	/**
	 * Receives the AdColony adapter's result for the native requests at the end of run. A ready
	 * zone gives the ad view, whose class name is printed. An unknown zone gives an error code and
	 * reason.
	 */
	private final AdMarvelAdapterListener nativeListener = new AdMarvelAdapterListener()
	{
		public void onReceiveNativeAd(Object nativeAd) { print("native onReceiveNativeAd " + nativeAd.getClass().getSimpleName()); }
		public void onFailedToReceiveAd(int errorCode, AdMarvelUtils.ErrorReason errorReason) { print("native onFailedToReceiveAd " + errorCode + " " + errorReason); }
	};

	/** Displays the received interstitial and launches the activity that it started, as Android would. */
	private Activity displayAndLaunch(Activity game, AdmarvelInterstitial interstitial, Class<? extends Activity> adActivity)
	{
		// Under Robolectric, startActivity only records the Intent and creates nothing. The helper
		// pops that Intent from the game activity's shadow and builds the named activity from it.
		// Passing the Intent keeps its extras, such as the reward params. setup() then runs
		// onCreate, which reports the launch and the display.
		interstitial.displayInterstitial();
		Intent started = shadowOf(game).getNextStartedActivity();
		print("started " + started.getComponent().getShortClassName());
		return Robolectric.buildActivity(adActivity, started).setup().get();
	}

	@Test
	public void run()
	{
		// Sends android.util.Log output to stdout, so SDK log lines interleave with the GAME
		// lines.
		ShadowLog.stream = System.out;
		// The game's own activity gives a content view for the banner to join, and it is the
		// activity that interstitials are started from.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();

		// Logging is switched on before initialize, so what initialize logs is printed too.
		Utils.enableLogging();
		Map<String, String> publisherIds = new HashMap<String, String>();
		publisherIds.put("ADMARVEL", "pub-1");
		// The AdColony config is version, then ":YES" as an option, then the app id, then zone
		// ids, all separated by "|". The adapter tests show "2.0:YES|app-1|z1|z2|z3" configures
		// zones z1, z2 and z3. So zone-1 and zone-2 here become ready, and this is why zone-2
		// succeeds at the end of run while zone-9 fails.
		publisherIds.put("ADCOLONY", "1.0:YES|app-1|zone-1|zone-2");
		// UtilsTest shows that keys not exactly named after a network are not handed on, so this
		// entry has no effect.
		publisherIds.put("UNKNOWN", "ignored");
		Utils.initialize(game, publisherIds);
		Utils.showMessage(game, "Welcome");
		// ShadowToast keeps the text of the last toast shown, which is the only way to see
		// showMessage's result here.
		print("toast " + ShadowToast.getTextOfLatestToast());
		print("device " + Utils.getDeviceWidth(game) + "x" + Utils.getDeviceHeight(game) + " tablet " + Utils.isTabletDevice(game)
				+ " connectivity " + Utils.getDeviceConnectivitiy(game) + " android " + Utils.getAndroidSDKVersion()
				+ " webViewCrash " + Utils.detectDeviceForWebViewCrash());
		print("sdk " + Utils.getSDKVersion() + " of " + Utils.getSDKVersionDate() + " logging " + Utils.isLoggingEnabled()
				+ " encoded " + Utils.encodeString("level 1&score=10"));

		Map<String, Object> targetParams = new HashMap<String, Object>();
		targetParams.put("GENDER", "female");
		AdmarvelBanner banner = new AdmarvelBanner(game, bannerListener);
		// Position 5 is bottom centre (CENTER_HORIZONTAL | BOTTOM), per AdmarvelBannerTest. The
		// call also adds ADM_UNITY_PLUGIN_VER to targetParams.
		banner.requestNewAd(targetParams, "partner-1", "banner-site", 5);
		ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
		// The banner's view is the last child added to the content frame, and clicking it makes
		// the listener print onClickedAd.
		content.getChildAt(content.getChildCount() - 1).performClick();
		banner.hide();
		banner.show();
		banner.destroy();
		// An empty site id prints onRequestAd and then onFailedToReceiveAd with error 201,
		// PARTNER_ID_OR_SITE_ID_MISSING.
		new AdmarvelBanner(game, bannerListener).requestNewAd(null, "partner-1", "", 0);

		AdmarvelInterstitial interstitial = new AdmarvelInterstitial(game, interstitialListener);
		interstitial.requestNewInterstitialAd(null, "partner-1", "interstitial-site");
		// A request without reward params opens AdMarvelActivity.
		Activity ad = displayAndLaunch(game, interstitial, AdMarvelActivity.class);
		((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// Back reports the close to the SDK listener, and the activity is finished on that path,
		// so the next line prints true.
		ad.onBackPressed();
		print("ad activity finishing " + ad.isFinishing());

		Map<String, String> rewardParams = new HashMap<String, String>();
		rewardParams.put("coins", "50");
		// Rewarded requests open AdMarvelVideoActivity. On Back the game gets onReward with
		// {coins=50} and then onCloseInterstitialAd.
		interstitial.requestRewardInterstitial(null, "partner-1", "reward-site", rewardParams);
		Activity video = displayAndLaunch(game, interstitial, AdMarvelVideoActivity.class);
		video.onBackPressed();
		print("video activity finishing " + video.isFinishing());

		AdMarvelAdColonyAdapter adapter = new AdMarvelAdColonyAdapter();
		adapter.requestNativeAd(game, "zone-2", nativeListener);
		// zone-9 was not in the ADCOLONY config, so this request ends in onFailedToReceiveAd with
		// 205 AD_RESPONSE_PARSING_ERROR.
		adapter.requestNativeAd(game, "zone-9", nativeListener);
	}
}
