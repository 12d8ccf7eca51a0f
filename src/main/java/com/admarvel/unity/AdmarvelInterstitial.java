/*
 * Wraps an interstitial ad object for a caller that gets results through the nested listener
 * interface. Each request and setter call runs on the UI thread of a shared static activity. Each
 * request first registers the ad, video and (for rewarded ads) reward callbacks, then starts the
 * ad request. The receive callback stores the network, publisher id and ad, which
 * displayInterstitial later passes back, so a display only makes sense after
 * onReceiveInterstitialAd has fired. The launch callbacks record the ad's activity so the close
 * callback can finish it.
 */
package com.admarvel.unity;

import android.app.Activity;
import android.util.Log;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelReward;
import com.admarvel.android.ads.AdMarvelRewardListener;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelVideoActivity;
import com.admarvel.android.ads.AdMarvelVideoEventListener;
import com.admarvel.android.util.Logging;

import java.util.HashMap;
import java.util.Map;

public class AdmarvelInterstitial
{
	/**
	 * Created once in the constructor and used by every request, display, setter and getter for
	 * the life of this wrapper.
	 */
	private AdMarvelInterstitialAds adMarvelInterstitialAds;
	/**
	 * May be null; every forwarding callback checks it before use, so a null listener just drops
	 * events.
	 */
	private AdmarvelInterstitialListener admarvelInterstitialUnityListener;
	
	/**
	 * Filled only by onReceiveInterstitialAd and handed back in displayInterstitial; it stays null
	 * until the first successful receive.
	 */
	private AdMarvelUtils.SDKAdNetwork interstitialSdkAdNetwork;
	private String pubId;
	private AdMarvelAd interstitialAdMarvelAd;
	/**
	 * Holds at most one launched ad activity; onCloseInterstitialAd finishes it and clears it so a
	 * later close does not finish it twice.
	 */
	private AdMarvelActivity adMarvelActivity;
	/**
	 * Kept as a plain Activity because only finish() is needed on it; set by
	 * onAdMarvelVideoActivityLaunched.
	 */
	private Activity adMarvelVideoActivity;
	/**
	 * Static, so it is shared by every instance: building a second wrapper switches all existing
	 * ones to the newer activity for UI-thread posting and requests.
	 */
	private static Activity activity;

	
    /**
     * Callbacks the wrapper forwards to its caller; SDK arguments are reduced to strings or passed
     * through, depending on the event.
     */
    public interface AdmarvelInterstitialListener
    {	
        public void onRequestInterstitialAd();
        public void onReceiveInterstitialAd();
        public void onFailedToReceiveInterstitialAd(String error);
        public void onCloseInterstitialAd();
        public void onClickInterstitialAd();
        public void onAudioStart();
        public void onAudioStop();
        public void onAdMarvelVideoEvent(String eventInfo);
        public void onReward(AdMarvelReward adMarvelReward);
        public void onAdmarvelActivityLaunched(AdMarvelActivity launchedActivity);
        public void onAdMarvelVideoActivityLaunched(AdMarvelVideoActivity videoActivity);
        public void onInterstitialDisplayed();
    }
	
	/**
	 * The activity is stored before the ad object is built, so that later methods can post to its
	 * UI thread.
	 */
	public AdmarvelInterstitial(final Activity activity, AdmarvelInterstitialListener admarvelListener)
	{	
		Logging.log("Called AdmarvelInterstitialAds() on Android");
		
		AdmarvelInterstitial.activity = activity;
		this.admarvelInterstitialUnityListener = admarvelListener;		 
		adMarvelInterstitialAds = new AdMarvelInterstitialAds(activity, 0, 7499117, 65280, 0);
	}
	
	/**
	 * Returns at once; the work is posted to the UI thread, and results arrive later only through
	 * the listener. With a null static activity, nothing is posted and the listener is never told,
	 * so the failure shows up only in the log.
	 */
	public void requestNewInterstitialAd(final Map<String, Object> targetParams, final String partnerId, final String siteId)
	{
		if (AdmarvelInterstitial.activity != null)
		{
			AdmarvelInterstitial.activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Logs how many targeting entries were passed, using 0 when the map is null.
					Logging.log("Called requestNewInterstitialAd() on Android" + (targetParams != null ? targetParams.size() : 0));
					
					try
					{
						// Not a copy: when the caller passes a map, the version key below is
						// written into that same map.
						Map<String, Object> targetParamsObj = targetParams;
						// Listeners are set through static calls and are registered again on every
						// request, so the callbacks always route to this instance's fields and
						// listener.
						AdMarvelInterstitialAds.setListener(new AdMarvelInterstitialAds.AdMarvelInterstitialAdListener() 
						{
							public void onRequestInterstitialAd() 
							{
								Logging.log("Called onRequestAd() on Android");
								
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onRequestInterstitialAd();
								}
							}

							public void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherid, AdMarvelAd adMarvelAd) 
							{
								Logging.log("Called onReceiveInterstitialAd() on Android");
								
								// These three values are exactly what displayInterstitial needs,
								// so a later receive overwrites what an earlier one stored.
								interstitialSdkAdNetwork = sdkAdNetwork;
								pubId = publisherid;
								interstitialAdMarvelAd = adMarvelAd;
								
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onReceiveInterstitialAd();
								}			
							}

							public void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherid, int errorCode, AdMarvelUtils.ErrorReason errorReason)
							{
								Logging.log("Called onFailedToReceiveInterstitialAd() on Android");
								
								if (admarvelInterstitialUnityListener != null)
								{
									// The numeric code and reason are joined into one string, for
									// example "errorCode: 3 errorReason: R" for code 3 and a
									// reason whose toString is R.
									admarvelInterstitialUnityListener.onFailedToReceiveInterstitialAd("errorCode: " + errorCode + " errorReason: " + errorReason.toString());                
								}		
							}

							public void onCloseInterstitialAd()
							{
								Logging.log("Called onCloseInterstitialAd() on Android");
								
								// The regular activity is checked first; because of the else, one
								// close finishes at most one recorded activity even if both were
								// set.
								if(adMarvelActivity != null)
								{
									Logging.log("adMarvelActivity -: finish");  
									adMarvelActivity.finish();
									adMarvelActivity = null;
								}
								else if(adMarvelVideoActivity != null)
								{
									Logging.log("adMarvelVideoActivity -: finish");  
									adMarvelVideoActivity.finish();
									adMarvelVideoActivity = null;
								}
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onCloseInterstitialAd();
								}
							}

							public void onAdmarvelActivityLaunched(AdMarvelActivity launchedActivity)
							{
								Logging.log("Called onAdmarvelActivityLaunched() on Android");
								// Stored so that onCloseInterstitialAd can finish the activity
								// that shows the ad.
								adMarvelActivity = launchedActivity;
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onAdmarvelActivityLaunched(launchedActivity);
								}
							}
							
							public void onAdMarvelVideoActivityLaunched(AdMarvelVideoActivity launchedVideoActivity)
							{
								Logging.log("Called onAdMarvelVideoActivityLaunched() on Android");
								adMarvelVideoActivity = launchedVideoActivity;
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onAdMarvelVideoActivityLaunched(launchedVideoActivity);
								}
							}
							
							public void onClickInterstitialAd(String clickUrl)
							{
								Logging.log("Called onClickInterstitialAd() on Android");
								// The click URL is only logged, not forwarded; the listener's
								// click callback takes no arguments.
								if(clickUrl != null){
								    Log.e("admarvel", "InterstitialClickUrl: "+clickUrl);
								}
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onClickInterstitialAd();
								}	
							}

                            @Override
                            public void onInterstitialDisplayed() {
                                if (admarvelInterstitialUnityListener != null) {
                                    admarvelInterstitialUnityListener.onInterstitialDisplayed();
                                }
                            }
                        });
						AdMarvelInterstitialAds.setVideoEventListener(new AdMarvelVideoEventListener() 
						{
							public void onAudioStop() 
							{
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onAudioStop();
								}
							}
							
							public void onAudioStart() 
							{
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onAudioStart();
								}
							}

							public void onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents adMarvelVideoEvent, Map<String, String> customEventParams)
							{
								Logging.log("onAdMarvelVideoEvent on Android " + adMarvelVideoEvent.name());
								// Stays null when no custom params arrive; string concatenation
								// then turns it into the text "null".
								String eventKeyandValue = null;
								if(customEventParams != null)
								{
									eventKeyandValue = "eventName|";
									eventKeyandValue = eventKeyandValue + customEventParams.get("eventName");
								}
								if (admarvelInterstitialUnityListener != null)
								{
									// For an event whose name() is E, this sends "E|eventName|p"
									// when the params map eventName to p, "E|eventName|null" when
									// that key is missing, and "E|null" when the params are null.
									admarvelInterstitialUnityListener.onAdMarvelVideoEvent(adMarvelVideoEvent.name()+"|"+eventKeyandValue);
								}
							}
							
						});
						// A null targeting map is replaced so that the version entry can always be
						// added.
						if(targetParamsObj == null)
						{
							targetParamsObj = new HashMap<String, Object>();
						}
						// Every request carries the plugin version under this key, alongside any
						// caller targeting.
						targetParamsObj.put("ADM_UNITY_PLUGIN_VER", Utils.Version);
						// The activity is passed twice, matching the SDK method's parameter list.
						adMarvelInterstitialAds.requestNewInterstitialAd(activity, targetParamsObj, partnerId, siteId, activity);
					} catch (Exception e) 
					{					
						// Any exception while registering or requesting is logged and reported to the
						// Unity listener as a failure.
						Logging.log(Log.getStackTraceString(e));
						if (admarvelInterstitialUnityListener != null)
						{
							admarvelInterstitialUnityListener.onFailedToReceiveInterstitialAd(e.toString());
						}
					}	
				}
			});
		}
		else
		{
			Logging.log("Called requestInterstitial() on Android : activity instanse is null");
		}
	}
	
	/**
	 * Method to request for reward interstitial ad
	 * @param targetParams
	 * @param partnerId
	 * @param rewardInterstitialSiteId
	 * @param rewardParams
	 */
	public void requestRewardInterstitial(final Map<String, Object> targetParams, final String partnerId, final String rewardInterstitialSiteId, final Map<String, String> rewardParams)
	{
		// Same flow as requestNewInterstitialAd, plus a reward listener and rewardParams passed to
		// the SDK; the same fields are filled on receive, so displayInterstitial shows whichever
		// kind of ad arrived last.
		if (AdmarvelInterstitial.activity != null)
		{
			AdmarvelInterstitial.activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Logging.log("Called requestRewardInterstitial() on Android");
					
					try
					{
						Map<String, Object> targetParamsObj = targetParams;
						
						// This registration is shared with plain requests, so the most recent
						// request of either kind decides which listener code handles the
						// callbacks.
						AdMarvelInterstitialAds.setListener(new AdMarvelInterstitialAds.AdMarvelInterstitialAdListener() 
						{
							public void onRequestInterstitialAd() 
							{
								Logging.log("Called onRequestInterstitialAd() on Android");
								
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onRequestInterstitialAd();
								}
							}

							public void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherid, AdMarvelAd adMarvelAd) 
							{
								Logging.log("Called onReceiveInterstitialAd() on Android");
								
								interstitialSdkAdNetwork = sdkAdNetwork;
								pubId = publisherid;
								interstitialAdMarvelAd = adMarvelAd;
								
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onReceiveInterstitialAd();
								}			
							}

							public void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherid, int errorCode, AdMarvelUtils.ErrorReason errorReason)
							{
								Logging.log("Called onFailedToReceiveInterstitialAd() on Android");
								
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onFailedToReceiveInterstitialAd("errorCode: " + errorCode + " errorReason: " + errorReason.toString());                
								}		
							}

							public void onCloseInterstitialAd()
							{
								Logging.log("Called onCloseInterstitialAd() on Android");
								
								if(adMarvelActivity != null)
								{
									Logging.log("adMarvelActivity -: finish");  
									adMarvelActivity.finish();
									adMarvelActivity = null;
								}
								else if(adMarvelVideoActivity != null)
								{
									Logging.log("adMarvelVideoActivity -: finish");  
									adMarvelVideoActivity.finish();
									adMarvelVideoActivity = null;
								}
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onCloseInterstitialAd();
								}
							}

							public void onAdmarvelActivityLaunched(AdMarvelActivity launchedActivity)
							{
								Logging.log("Called onAdmarvelActivityLaunched() on Android");
								adMarvelActivity = launchedActivity;
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onAdmarvelActivityLaunched(launchedActivity);
								}
							}
							
							public void onAdMarvelVideoActivityLaunched(AdMarvelVideoActivity launchedVideoActivity)
							{
								Logging.log("Called onAdMarvelVideoActivityLaunched() on Android");
								adMarvelVideoActivity = launchedVideoActivity;
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onAdMarvelVideoActivityLaunched(launchedVideoActivity);
								}
							}
							
							public void onClickInterstitialAd(String clickUrl)
							{
								Logging.log("Called onClickInterstitialAd() on Android");
								if(clickUrl != null){
                                    Log.e("admarvel", "InterstitialClickUrl: "+clickUrl);
                                }
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onClickInterstitialAd();
								}	
							}

							@Override
							public void onInterstitialDisplayed() {
								Logging.log("Called onInterstitialDisplayed() on Android");
								if (admarvelInterstitialUnityListener != null) {
									admarvelInterstitialUnityListener.onInterstitialDisplayed();
								}
							}
						});
						AdMarvelInterstitialAds.setVideoEventListener(new AdMarvelVideoEventListener() 
						{
							public void onAudioStop() 
							{
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onAudioStop();
								}
							}
							
							public void onAudioStart() 
							{
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onAudioStart();
								}
							}

							public void onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents adMarvelVideoEvent, Map<String, String> customEventParams)
							{
								Logging.log("onAdMarvelVideoEvent on Android " + adMarvelVideoEvent.name());
								
								String eventKeyandValue = null;
								if(customEventParams != null)
								{
									eventKeyandValue = "eventName|";
									eventKeyandValue = eventKeyandValue + customEventParams.get("eventName");
								}
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onAdMarvelVideoEvent(adMarvelVideoEvent.name()+"|"+eventKeyandValue);
								}
							}
							
						});
						// The reward object is passed through unchanged, so the caller reads its
						// contents directly.
						AdMarvelInterstitialAds.setRewardListener(new AdMarvelRewardListener() {

							public void onReward(AdMarvelReward adMarvelReward) {
								Logging.log("Called onReward() on Android");
								
								if (admarvelInterstitialUnityListener != null)
								{
									admarvelInterstitialUnityListener.onReward(adMarvelReward);
								}
							}
						});
						if(targetParamsObj == null)
						{
							targetParamsObj = new HashMap<String, Object>();
						}
						targetParamsObj.put("ADM_UNITY_PLUGIN_VER", Utils.Version);
						// rewardParams go to the SDK as given, with no null check or version entry
						// added here.
						adMarvelInterstitialAds.requestRewardInterstitial(activity, targetParamsObj, partnerId, rewardInterstitialSiteId, rewardParams);
					} catch (Exception e) 
					{					
						// A failure while registering listeners or starting the request is
						// reported through the same failure callback as an SDK error, carrying
						// e.toString() instead of a code and reason.
						Logging.log(Log.getStackTraceString(e));
						if (admarvelInterstitialUnityListener != null)
						{
							admarvelInterstitialUnityListener.onFailedToReceiveInterstitialAd(e.toString());
						}
					}	
				}
			});
		}
		else
		{
			Logging.log("Called requestRewardInterstitial() on Android : activity instanse is null");
		}
	}
	
	/**
	 * Expected after onReceiveInterstitialAd; until then, the stored network, publisher id and ad
	 * are null. With a null activity, the call does nothing.
	 */
	public void displayInterstitial()
	{
		if(activity != null)
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Logging.log("Called hide() on Android");
					
					// Uses the values captured at receive time, so an ad received by a later
					// request replaces what gets shown.
					adMarvelInterstitialAds.displayInterstitial(activity, interstitialSdkAdNetwork, pubId, interstitialAdMarvelAd);
				}
			});
		}
	}
	
	/**
	 * Only writes a log line; it changes no state.
	 */
	public void start()
	{
		Logging.log("Called start() on Android");
	}
	
	/**
	 * Only posts a log line to the UI thread; it releases neither the ad object nor the listener,
	 * nor the static activity.
	 */
	public void destroy() 
	{
		if(activity != null)
		{
			AdmarvelInterstitial.activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Logging.log("Called destroy() on Android");				
				}
			});
		}
	}
	
	/**
	 * Like the other setters, it returns before the change takes effect, because the call is
	 * posted to the UI thread; a getter called right after may still see the old value.
	 */
	public void setAdMarvelBackgroundColor(final int backgroundColor)
	{
		if(activity != null)
		{
			AdmarvelInterstitial.activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					AdmarvelInterstitial.this.adMarvelInterstitialAds.setAdMarvelBackgroundColor(backgroundColor);
				}
			});
		}
	}
	
	/**
	 * Takes a boxed Boolean, so a null is passed on to the SDK unchanged.
	 */
	public void setEnableAutoScaling(final Boolean enableAutoScaling)
	{
        if(activity != null)
        {
            AdmarvelInterstitial.activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    AdmarvelInterstitial.this.adMarvelInterstitialAds.setEnableAutoScaling(enableAutoScaling);
                }
            });
        }
	}
	
	public void setTextBackgroundColor(final int textBackgroundColor)
	{
		if(activity != null)
		{
			AdmarvelInterstitial.activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					AdmarvelInterstitial.this.adMarvelInterstitialAds.setTextBackgroundColor(textBackgroundColor);
				}
			});
		}
	}
	
	public void setEnableClickRedirect(final boolean enableClickRedirect)
	{
        if(activity != null)
        {
            AdmarvelInterstitial.activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // A static setting rather than one on this instance's ad object, so it affects
                    // every wrapper.
                    AdMarvelInterstitialAds.setEnableClickRedirect(enableClickRedirect);
                }
            });
        }
	}
	
	/**
	 * Unlike the setters, the getters run right away on the calling thread and do not check the
	 * activity.
	 */
	public int getAdMarvelBackgroundColor()
	{
		return adMarvelInterstitialAds.getAdMarvelBackgroundColor();
	}
	
	public int getTextBackgroundColor()
	{
		return adMarvelInterstitialAds.getTextBackgroundColor();
	}
	
	/**
	 * Reads the static click-redirect setting, so it reflects whichever wrapper set it last.
	 */
	public boolean getEnableClickRedirect()
	{
		return AdMarvelInterstitialAds.getEnableClickRedirect();
	}
}
