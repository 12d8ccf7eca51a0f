/*
 * Reports the outcome of a native ad request to an AdMarvel listener as a Runnable, so the caller
 * can post it to any thread. On success it hands the data object to onReceiveNativeAd. On failure
 * it reports error code 205 with the reason looked up for that code. When there is no listener it
 * only logs.
 */
package com.admarvel.android.admarveladcolonyadapter;

import com.admarvel.android.ads.AdMarvelAdapterListener;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.util.Logging;

/**
 * Notifies the listener of the result of a native ad request.
 */
class AdColonyNativeResultNotifier implements Runnable {

    final AdMarvelAdColonyAdapter adapter;
    final boolean success;
    final AdMarvelAdapterListener listener;
    final Object data;

    AdColonyNativeResultNotifier(AdMarvelAdColonyAdapter adapter,
            boolean success, AdMarvelAdapterListener listener, Object data) {
        this.adapter = adapter;
        this.success = success;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        if (success && listener != null) {
            listener.onReceiveNativeAd(data);
            Logging.log("Adcolony SDK : onNativeRequestSucceeded");
        } else if (!success && listener != null) {
            // The same code is passed to getErrorReason, so the reason text always matches the
            // reported number.
            listener.onFailedToReceiveAd(205,
                    AdMarvelUtils.getErrorReason(205));
            Logging.log("Adcolony SDK : onNativeRequestSucceeded - Error Parsing");

        } else {
            Logging.log("Adcolony SDK : onNativeRequestSucceeded No listenr found");
        }
    }
}
