/*
 * Checks the adapter against its config string and its native requests, reading the adapter's
 * package statics directly. The config forms covered are a full config, a short one, an option
 * other than YES, and live mode. Native requests are sent to a zone that initialize named and to
 * one it never saw. Results and errors are collected in one list, so the tests check both count
 * and content.
 */
package com.admarvel.android.admarveladcolonyadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.admarvel.android.ads.AdMarvelAdapterListener;
import com.admarvel.android.ads.AdMarvelUtils;
import com.jirbo.adcolony.AdColonyNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMarvelAdColonyAdapterTest {

    private Activity activity;
    private final AdMarvelAdColonyAdapter adapter = new AdMarvelAdColonyAdapter();
    /**
     * Holds either the received ad object or "code reason" text for a failure, in the order the
     * listener was called.
     */
    private final List<Object> results = new ArrayList<Object>();
    private final AdMarvelAdapterListener listener = new AdMarvelAdapterListener() {
        public void onReceiveNativeAd(Object nativeAd) {
            results.add(nativeAd);
        }

        public void onFailedToReceiveAd(int errorCode, AdMarvelUtils.ErrorReason errorReason) {
            results.add(errorCode + " " + errorReason);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The statics outlive a test, so every field is reset to its default before each case.
        AdMarvelAdColonyAdapter.configOptionEnabled = false;
        AdMarvelAdColonyAdapter.testModeInitialized = false;
        AdMarvelAdColonyAdapter.liveModeInitialized = false;
        AdMarvelAdColonyAdapter.initializationTime = 0;
        AdMarvelAdColonyAdapter.configuredZoneIds = null;
    }

    @Test
    public void initializeConfiguresAdColonyFromTheConfig() {
        // "2.0:YES|app-1|z1|z2|z3" traces as version 2.0 with option YES, then app id app-1, then
        // three zones. The zones are joined with commas to give "z1,z2,z3". Test mode true sets
        // testModeInitialized only, and a zone from the list becomes ready.
        adapter.initialize(activity, "2.0:YES|app-1|z1|z2|z3", true);

        assertTrue(AdMarvelAdColonyAdapter.configOptionEnabled);
        assertTrue(AdMarvelAdColonyAdapter.testModeInitialized);
        assertFalse(AdMarvelAdColonyAdapter.liveModeInitialized);
        assertEquals("z1,z2,z3", AdMarvelAdColonyAdapter.configuredZoneIds);
        assertTrue(AdMarvelAdColonyAdapter.initializationTime > 0);
        assertTrue(new AdColonyNativeAdView(activity, "z3").isReady());
    }

    @Test
    public void aShortConfigChangesNothing() {
        AdMarvelAdColonyAdapter.liveModeInitialized = true;
        AdMarvelAdColonyAdapter.configuredZoneIds = "before";
        // Only a version and an app id, with no zone, so initialization is skipped entirely. The
        // values preset above survive, the time stays 0, and the app id is not taken as a zone.
        adapter.initialize(activity, "1.0:YES|app-1", true);

        assertFalse(AdMarvelAdColonyAdapter.configOptionEnabled);
        assertFalse(AdMarvelAdColonyAdapter.testModeInitialized);
        assertTrue(AdMarvelAdColonyAdapter.liveModeInitialized);
        assertEquals("before", AdMarvelAdColonyAdapter.configuredZoneIds);
        assertEquals(0, AdMarvelAdColonyAdapter.initializationTime);
        assertFalse(new AdColonyNativeAdView(activity, "app-1").isReady());
    }

    @Test
    public void onlyAYesSetsTheOptionAndLiveModeExcludesTestMode() {
        adapter.initialize(activity, "1.0:NO|app-1|z1", true);
        assertFalse(AdMarvelAdColonyAdapter.configOptionEnabled);
        assertTrue(AdMarvelAdColonyAdapter.testModeInitialized);

        // " yEs " still enables the option, so the match ignores case and surrounding spaces. A
        // live-mode call sets liveModeInitialized and clears testModeInitialized, so the two are
        // never both true after it.
        adapter.initialize(activity, "1.0: yEs |app-1|z1", false);
        assertTrue(AdMarvelAdColonyAdapter.configOptionEnabled);
        assertFalse(AdMarvelAdColonyAdapter.testModeInitialized);
        assertTrue(AdMarvelAdColonyAdapter.liveModeInitialized);
    }

    @Test
    public void requestNativeAdHandsTheAdOfAConfiguredZoneToTheListener() {
        // No ":option" after the version still configures the zone. The listener then receives the
        // AdColonyNativeAdView itself as the native ad.
        adapter.initialize(activity, "1.0|app-1|native-zone", false);
        adapter.requestNativeAd(activity, "native-zone", listener);

        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof AdColonyNativeAdView);
    }

    @Test
    public void requestNativeAdFailsWith205ForAnUnknownZoneAndSkipsANullListener() {
        adapter.requestNativeAd(activity, "unknown-zone", listener);
        // A null listener is skipped without an exception, so only the first request adds a
        // result: error 205 with reason AD_RESPONSE_PARSING_ERROR.
        adapter.requestNativeAd(activity, "unknown-zone", null);

        assertEquals(1, results.size());
        assertEquals("205 AD_RESPONSE_PARSING_ERROR", results.get(0));
    }
}
