/*
 * Drives AdmarvelBanner on a Robolectric activity and checks it through what it leaves behind.
 * These are the events its listener gets, the AdMarvelView added last to the content frame with
 * its layout gravity, the caller's params map, and the "AdMarvel" log entries. Logging is enabled
 * before each case so that log-based checks have entries to find. The cases cover a first request,
 * a refresh, every position, missing ids, the lifecycle calls and the styling setters.
 */
package com.admarvel.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.admarvel.android.ads.AdMarvelView;
import com.admarvel.android.ads.AdMarvelUtils;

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
public class AdmarvelBannerTest
{
	private Activity activity;
	/**
	 * Events are stored as short strings, so whole sequences compare with Arrays.asList in one
	 * assertion.
	 */
	private final List<String> events = new ArrayList<String>();
	private final AdmarvelBanner.AdmarvelListener listener = new AdmarvelBanner.AdmarvelListener()
	{
		public void onRequestAd() { events.add("request"); }
		public void onReceiveAd() { events.add("receive"); }
		public void onFailedToReceiveAd(String msg) { events.add("failed " + msg); }
		public void onExpand() { events.add("expand"); }
		public void onClosedAd() { events.add("close"); }
		public void onClickedAd() { events.add("click"); }
		public void onAudioStop() { events.add("audio stop"); }
		public void onAudioStart() { events.add("audio start"); }
		public void onAdMarvelVideoEvent(String eventName) { events.add("video " + eventName); }
	};

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdMarvelUtils.enableLogging(true);
	}

	private AdMarvelView lastContentView()
	{
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The banner is the most recent child of android.R.id.content, so the last child is the
		// view of the latest request.
		return (AdMarvelView) content.getChildAt(content.getChildCount() - 1);
	}

	private boolean logged(String message)
	{
		// Only entries logged under the "AdMarvel" tag are searched, and a substring match is
		// enough.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdMarvel"))
		{
			if (item.msg.contains(message))
			{
				return true;
			}
		}
		return false;
	}

	@Test
	public void requestNewAdShowsTheBannerAndReportsItsEvents()
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("age", "30");
		new AdmarvelBanner(activity, listener).requestNewAd(params, "partner-1", "site-1", 5);

		AdMarvelView view = lastContentView();
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
		// The banner writes the plugin version into the map the caller passed, so the caller's own
		// map changes.
		assertEquals("2.5.1", params.get("ADM_UNITY_PLUGIN_VER"));
		view.performClick();
		assertEquals(Arrays.asList("request", "receive", "click"), events);
	}

	@Test
	public void aSecondRequestRefreshesTheSameBannerAtItsNewPosition()
	{
		AdmarvelBanner banner = new AdmarvelBanner(activity, listener);
		banner.requestNewAd(null, "partner-1", "site-1", 0);
		AdMarvelView view = lastContentView();
		// The second request reuses the same view and moves it to position 6, RIGHT | BOTTOM. The
		// listener sees request and receive again.
		banner.requestNewAd(null, "partner-1", "site-1", 6);

		assertSame(view, lastContentView());
		assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
		assertEquals(Arrays.asList("request", "receive", "request", "receive"), events);
	}

	@Test
	public void positionsMapToTheGravityGrid()
	{
		// Positions 0–2 are the top row (left, centre, right), 3 is the centre, and 4–6 are the
		// bottom row. Position 7 is past the grid and keeps the gravity a new
		// FrameLayout.LayoutParams has by default.
		int[] gravities = { Gravity.LEFT | Gravity.TOP, Gravity.CENTER_HORIZONTAL | Gravity.TOP, Gravity.RIGHT | Gravity.TOP,
				Gravity.CENTER, Gravity.LEFT | Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
				Gravity.RIGHT | Gravity.BOTTOM, new FrameLayout.LayoutParams(0, 0).gravity };
		for (int position = 0; position < gravities.length; position++)
		{
			new AdmarvelBanner(activity, listener).requestNewAd(null, "partner-1", "site-1", position);
			assertEquals("position " + position, gravities[position], ((FrameLayout.LayoutParams) lastContentView().getLayoutParams()).gravity);
		}
	}

	@Test
	public void aNullMapStillCarriesThePluginVersion()
	{
		new AdmarvelBanner(activity, listener).requestNewAd(null, "partner-1", "site-1", 0);
		assertEquals(Arrays.asList("request", "receive"), events);
		// With a null map, the version still reaches the request, as seen in the logged params.
		assertTrue(logged("ADM_UNITY_PLUGIN_VER=2.5.1"));
	}

	@Test
	public void missingIdsFailAndNoActivityMakesNoRequest()
	{
		new AdmarvelBanner(activity, listener).requestNewAd(null, "partner-1", "", 0);
		// An empty site id still reports the request first, then fails with code 201 and the
		// reason text.
		assertEquals(Arrays.asList("request", "failed errorCode: 201 errorReason: PARTNER_ID_OR_SITE_ID_MISSING"), events);

		events.clear();
		// Without an activity nothing is reported, not even onRequestAd.
		new AdmarvelBanner(null, listener).requestNewAd(null, "partner-1", "site-1", 0);
		assertTrue(events.isEmpty());
	}

	@Test
	public void lifecycleStartsHidesShowsAndDestroysTheBanner()
	{
		AdmarvelBanner banner = new AdmarvelBanner(activity, listener);
		banner.requestNewAd(null, "partner-1", "site-1", 0);
		AdMarvelView view = lastContentView();

		banner.start();
		banner.resume();
		banner.pause();
		// start, resume and pause are checked only through their log lines.
		assertTrue(logged("AdMarvelView start") && logged("AdMarvelView resume") && logged("AdMarvelView pause"));
		banner.hide();
		assertEquals(View.GONE, view.getVisibility());
		banner.show();
		assertEquals(View.VISIBLE, view.getVisibility());
		banner.destroy();
		// destroy detaches the view from the content frame.
		assertNull(view.getParent());
	}

	@Test
	public void settersStyleTheBannerAndColoursReadBack()
	{
		AdmarvelBanner banner = new AdmarvelBanner(activity, listener);
		banner.setDisableAnimation(true);
		banner.setDisableSDKImpressionTracking(true);
		banner.setAdmarvelWebViewAsSoftwareLayer(true);
		banner.setEnableHardwareAcceleration(true);
		banner.setEnableFitToScreenForTablets(true);
		banner.setAdContainerWidth(300);
		banner.setEnableAutoScaling(true);
		banner.setEnableClickRedirect(true);
		banner.enableAdFetchedModel(false);
		banner.setPostitialView(true);
		banner.setAdMarvelBackgroundColor(0xFF000011);
		banner.setTextBackgroundColor(0xFF000022);
		banner.setTextFontColor(0xFFFFFF33);
		banner.setTextBorderColor(0xFF000044);

		// The colour getters return exactly the ARGB ints set, with the alpha byte kept.
		assertEquals(0xFF000011, banner.getAdMarvelBackgroundColor());
		assertEquals(0xFF000022, banner.getTextBackgroundColor());
		assertEquals(0xFFFFFF33, banner.getTextFontColor());
		assertEquals(0xFF000044, banner.getTextBorderColor());
	}
}
