/*
 * Connects AdColony to the ad SDK. initialize hands the SDK's config string and the test/live flag
 * to an AdColonyInitializer, posted to the activity's UI thread. requestNativeAd builds an
 * AdColonyNativeAdView for a zone and posts its readiness, the view and the SDK's listener to an
 * AdColonyNativeResultNotifier. The static fields are shared state across all instances, and the
 * adapter tests show initialization setting them. A zone is only ready once an initialize call has
 * named it, so initialize must run before native requests.
 */
package com.admarvel.android.admarveladcolonyadapter;

import android.app.Activity;

import com.admarvel.android.ads.AdMarvelAdapterListener;
import com.admarvel.android.util.Logging;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyNativeAdView;

/**
 * The ad SDK's adapter for AdColony: the SDK creates it by its name and calls it.
 */
public class AdMarvelAdColonyAdapter implements AdColonyAdAvailabilityListener {

    /**
     * These are package-visible statics, so the package's own classes and the tests read and reset
     * them. They keep their values across adapter instances for the life of the class.
     */
    static boolean configOptionEnabled;
    static boolean testModeInitialized;
    static boolean liveModeInitialized;
    static long initializationTime;
    static String configuredZoneIds;

    public AdMarvelAdColonyAdapter() {
    }

    public void initialize(final Activity activity, final String config,
            final boolean testMode) {
        // Activity.runOnUiThread runs the initializer at once when called on the UI thread, which
        // is why the tests can check the fields straight after this call.
        activity.runOnUiThread(new AdColonyInitializer(this, config, activity,
                testMode));
    }

    public void requestNativeAd(final Activity activity, final String zoneId,
            final AdMarvelAdapterListener listener) {
        final AdColonyNativeAdView nativeAdView = new AdColonyNativeAdView(
                activity, zoneId);
        // isReady() is read here, on the calling thread at request time, and not later when the
        // notifier runs.
        activity.runOnUiThread(new AdColonyNativeResultNotifier(this,
                nativeAdView.isReady(), listener, nativeAdView));
    }

    @Override
    public void onAdColonyAdAvailabilityChange(boolean available, String zoneId) {
        // Only logs the change. Readiness for later requests is still asked of a new view in
        // requestNativeAd.
        Logging.log("Adcolony SDK : onAdColonyAdAvailabilityChange zoneId: "
                + zoneId + " available: " + available);
    }
}
