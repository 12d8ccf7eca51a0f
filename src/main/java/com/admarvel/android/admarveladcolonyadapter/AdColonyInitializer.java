/*
 * Splits a pipe-delimited configuration string into an app version, an app ID and one or more zone
 * IDs, and configures the AdColony SDK with them. The adapter is registered as the AdColony
 * availability listener before configuration. On success, static fields of AdMarvelAdColonyAdapter
 * record the test-or-live mode, the time and the comma-joined zone list. It runs as a Runnable,
 * and input with fewer than three segments changes nothing.
 */
package com.admarvel.android.admarveladcolonyadapter;

import android.app.Activity;

import com.admarvel.android.util.Logging;
import com.jirbo.adcolony.AdColony;

/**
 * Initialize the AdColony SDK with the user supplied application and zone IDs.
 */
class AdColonyInitializer implements Runnable {

    final AdMarvelAdColonyAdapter adapter;
    final boolean testMode;
    final String config;
    final Activity activity;

    AdColonyInitializer(final AdMarvelAdColonyAdapter adapter,
            final String config, final Activity activity,
            final boolean testMode) {
        this.adapter = adapter;
        this.config = config;
        this.activity = activity;
        this.testMode = testMode;
    }

    @Override
    public void run() {
        // Format for the config string is
        // appVersion[:YES]|appId|zoneId|zoneId|zoneId|...
        final String[] configParts = config.split("\\|");
        // At least a version, an app ID and one zone ID are required; otherwise none of the
        // adapter's static state is touched.
        if (configParts.length > 2) {
            final String version = configParts[0];
            final String appId = configParts[1];
            String zoneIds = configParts[2];

            // Extra segments are appended with commas, so "1.0|app|z1|z2|z3" yields zoneIds
            // "z1,z2,z3".
            if (configParts.length > 3) {
                for (int i = 3; i < configParts.length; i++) {
                    zoneIds = zoneIds.concat("," + configParts[i]);
                }
            }

            // The version may carry a ":YES" suffix: "1.0:YES" gives ver[0] "1.0" for configure
            // and sets the flag. A trimmed, case-insensitive match means "1.0: yes" counts too,
            // but the log below shows the whole segment.
            final String[] ver = version.split(":");

            if (ver.length > 1
                    && ver[1].trim().equalsIgnoreCase("YES")) {
                AdMarvelAdColonyAdapter.configOptionEnabled = true;
            }

            AdColony.addAdAvailabilityListener(adapter);
            AdColony.configure(activity, ver[0], appId, zoneIds);
            Logging.log("Initializing AdColony: appVersion: " + version
                    + "; appId: " + appId + "; zoneId: " + zoneIds);

            // After a successful run exactly one of the two mode flags is true, so switching modes
            // clears the other flag.
            if (testMode) {
                AdMarvelAdColonyAdapter.testModeInitialized = true;
                AdMarvelAdColonyAdapter.liveModeInitialized = false;
            } else {
                AdMarvelAdColonyAdapter.testModeInitialized = false;
                AdMarvelAdColonyAdapter.liveModeInitialized = true;
            }

            // The timestamp and zone list are written only when parsing succeeded, after configure
            // has been called.
            AdMarvelAdColonyAdapter.initializationTime = System.currentTimeMillis();
            AdMarvelAdColonyAdapter.configuredZoneIds = zoneIds;
        }
    }
}
