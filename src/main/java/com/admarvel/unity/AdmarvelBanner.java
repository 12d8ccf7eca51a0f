/*
 * Wraps a single AdMarvelView for a Unity plugin. The constructor creates the view. requestNewAd
 * forwards AdMarvel view and video callbacks to an AdmarvelListener, places the view in the
 * activity's content view using a position code, and starts the request with the plugin version
 * added to the targeting map. Every lifecycle call and setter is posted to the activity's UI
 * thread and does nothing when the activity is null; the getters read the view directly on the
 * calling thread. The activity lives in a static field, so it is shared by all instances.
 */
package com.admarvel.unity;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelVideoEventListener;
import com.admarvel.android.ads.AdMarvelView;
import com.admarvel.android.util.Logging;

import java.util.HashMap;
import java.util.Map;

public class AdmarvelBanner {
	/**
	 * Each constructor overwrites this, so every instance posts to, and attaches its view in, the
	 * activity passed most recently.
	 */
	private static Activity activity  = null;
	/**
	 * Receives the forwarded callbacks; failures and video events arrive as preformatted strings
	 * rather than SDK types.
	 */
	public interface AdmarvelListener{
		public void onRequestAd();
		public void onReceiveAd();
		public void onFailedToReceiveAd(String msg);
		public void onExpand();
		public void onClosedAd();
		public void onClickedAd();
		public void onAudioStop();
		public void onAudioStart();
		public void onAdMarvelVideoEvent(String eventName);
	}
	
	/**
	 * Stays null if the AdMarvelView constructor throws, which is why start, resume, pause, show,
	 * hide and destroy test it before use.
	 */
	private AdMarvelView adMarvelView = null;
	/**
	 * May be null; every forwarding callback checks it before calling.
	 */
	private AdmarvelListener admarvelUnityListener ; 
	
    public AdmarvelBanner(Activity activity,AdmarvelListener adMarvelListener) {
    	Logging.log("Called AdmarvelBannerAds() on Android");
		AdmarvelBanner.activity = activity;
    	this.admarvelUnityListener = adMarvelListener;
    	// A failure creating the view is printed and swallowed, so construction itself never
    	// throws from here.
    	try {
    		adMarvelView = new AdMarvelView(this.activity);
    	} catch (Exception e) {
    		e.printStackTrace();
		}
	}

    /**
     * All the work runs on the UI thread, and the listeners are set again on each call, replacing
     * those from any earlier request. A non-null targetParams is the caller's own map, not a copy,
     * so the plugin version entry is added to it.
     */
    public void requestNewAd(final Map<String, Object> targetParams, final String partnerId, final String siteId,final int adPosition) {
		if(this.activity != null){
    	// runOnUiThread runs the task at once when already on the UI thread and otherwise posts
    	// it, so calls made from one background thread take effect in the order they were made.
    	this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Logs the map size, or the text "null" when no map was given.
				Logging.log("Called requestNewAd() on Android"+(targetParams != null ? targetParams.size() : null));
				try {
					Map<String, Object> targetParamsObj = targetParams;
					adMarvelView.setListener(new AdMarvelView.AdMarvelViewListener(){
						@Override
						public void onRequestAd(AdMarvelView adMarvelView) {
							Logging.log("Called onRequestAd() on Android");
							if(admarvelUnityListener!=null){
								admarvelUnityListener.onRequestAd();
							}
						}
						@Override
						public void onReceiveAd(AdMarvelView adMarvelView) {
							Logging.log("Called onReceiveAd() on Android");
							if(admarvelUnityListener!=null){
								admarvelUnityListener.onReceiveAd();
							}
						}
						@Override
						public void onFailedToReceiveAd(AdMarvelView adMarvelView,int errorCode,AdMarvelUtils.ErrorReason errorReason) {
							Logging.log("Called onFailedToReceiveAd() on Android");
							if(admarvelUnityListener!=null){
								// Code and reason are flattened into one string such as
								// "errorCode: <code> errorReason: <reason>" for the Unity side.
								admarvelUnityListener.onFailedToReceiveAd("errorCode: "+errorCode+" errorReason: "+errorReason.toString());
							}
						}
						@Override
						public void onExpand() {
							Logging.log("Called onExpand() on Android");
							if(admarvelUnityListener!=null){
								admarvelUnityListener.onExpand();
							}
						}
						@Override
						public void onClose() {
							Logging.log("Called onClose() on Android");
							if(admarvelUnityListener!=null){
								admarvelUnityListener.onClosedAd();
							}
						}
						@Override
						public void onClickAd(AdMarvelView adMarvelView,String arg1) {
							Logging.log("Called onClickAd() on Android");
							if(admarvelUnityListener!=null){
								admarvelUnityListener.onClickedAd();
							}
						}
					});
			
					adMarvelView.setVideoEventListener(new AdMarvelVideoEventListener() {
						
						@Override
						public void onAudioStop() {
							if(admarvelUnityListener!=null){
								admarvelUnityListener.onAudioStop();
							}
						}
						
						@Override
						public void onAudioStart() {
							if(admarvelUnityListener!=null){
								admarvelUnityListener.onAudioStart();
							}
						}
						
						@Override
						public void onAdMarvelVideoEvent(
								AdMarvelUtils.AdMarvelVideoEvents adMarvelVideoEvent,Map<String, String> customEventParams) {
							Logging.log("onAdMarvelVideoEvent on Android "+adMarvelVideoEvent.name());
							// Result format is "<EVENT>|eventName|<value>" when params exist, for
							// example "<EVENT>|eventName|start". Without params it is
							// "<EVENT>|null". If params lack the key, the value part is "null".
							String eventKeyandValue = null;
							if(customEventParams != null) {
								eventKeyandValue = "eventName|";
								eventKeyandValue += customEventParams.get("eventName");
							}
							if(admarvelUnityListener!=null){
								admarvelUnityListener.onAdMarvelVideoEvent(adMarvelVideoEvent.name()+"|"+eventKeyandValue);
							}
							
						}
						
					});
					// Full width with height wrapping the ad; only the gravity below varies with
					// the position code.
					FrameLayout.LayoutParams adMarvelLayoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					
					// Codes 0–2 are top left/center/right, 3 is centered both ways, and 4–6 are
					// bottom left/center/right. Any other value leaves the layout params' default
					// gravity.
					switch (adPosition) {
					case 0:
						adMarvelLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
						break;
					case 1:
						adMarvelLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
						break;
					case 2:
						adMarvelLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
						break;
					case 3:
						adMarvelLayoutParams.gravity = Gravity.CENTER;
						break;
					case 4:
						adMarvelLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
						break;
					case 5:
						adMarvelLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
						break;
					case 6:
						adMarvelLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
						break;
					default:
						break;
					}
					
					// The view is added to the content view with the chosen gravity before the ad
					// is requested; on a repeated request it is already there and only moves.
					if(adMarvelView.getParent()==null) activity.addContentView(adMarvelView, adMarvelLayoutParams);
					else adMarvelView.setLayoutParams(adMarvelLayoutParams);
					// A missing map is replaced with an empty one so the version key can always be
					// added.
					if(targetParamsObj==null) targetParamsObj = new HashMap<String, Object>();
					targetParamsObj.put("ADM_UNITY_PLUGIN_VER", Utils.Version);
					adMarvelView.requestNewAd(targetParamsObj,
							partnerId, siteId, activity);
					}catch(Exception e){
						// Any exception during setup or the request is logged, then reported as
						// e.toString() through onFailedToReceiveAd instead of propagating out of
						// the UI-thread task.
						Logging.log(Log.getStackTraceString(e));
						if(admarvelUnityListener!=null){
							admarvelUnityListener.onFailedToReceiveAd(e.toString());
						}
					}
			}
    	});
		}else{
			// Without an activity nothing is posted and the listener receives no callback.
			Logging.log("Called requestRewardInterstitial() on Android : activity instanse is null");
		}
    }

    /**
     * Returns before the view is started, since the start itself runs later on the UI thread with
     * the shared activity.
     */
    public void start() {
    	Logging.log("Called start() on Android");
		if(this.activity != null){
    	this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logging.log("Called resume() on Android");
				if(adMarvelView!=null)
					adMarvelView.start(activity);
			}
    	});
		}
    }

    /**
     * Forwards the shared activity to the view's resume on the UI thread; it is skipped when
     * either the activity or the view is missing.
     */
    public void resume() {
		if(this.activity != null){
    	this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logging.log("Called resume() on Android");
				if(adMarvelView!=null)
					adMarvelView.resume(activity);
			}
    	});
		}
    }

    /**
     * Mirrors resume, calling the view's pause with the shared activity.
     */
    public void pause() {
		if(this.activity != null){
    	this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logging.log("Called pause() on Android");
				if(adMarvelView!=null)
					adMarvelView.pause(activity);
			}
    	});
		}
    }

    public void show() {
		if(this.activity != null){
    	this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logging.log("Called show() on Android");
				if(adMarvelView!=null){
					adMarvelView.setVisibility(View.VISIBLE);
				}
			}
    	});
		}
    }
    
    /**
     * GONE, unlike INVISIBLE, releases the view's layout space; the view stays attached, so show()
     * can bring it back without a new request.
     */
    public void hide() {
		if(this.activity != null){
    	this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logging.log("Called hide() on Android");
				if(adMarvelView!=null){
					adMarvelView.setVisibility(View.GONE);
				}
			}
    	});
		}
    }
    
    /**
     * Like the other lifecycle calls, this is skipped silently when no activity is set.
     */
    public void destroy() {
		if(this.activity != null){
    	this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logging.log("Called destroy() on Android");
				if(adMarvelView!=null){
					adMarvelView.destroy();
				}
			}
    	});
		}
    }
    
    /**
     * The setters below all follow one pattern: the value is captured in a final parameter and
     * applied to the view later on the UI thread.
     */
    public void setDisableAnimation(final boolean disableAnimation){
		if(this.activity != null){
		    	this.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adMarvelView.setDisableAnimation(disableAnimation);
					}
		    	});
		}
    }
    
    public void setDisableSDKImpressionTracking(final boolean disableSDKImpressionTracking) {
		if(this.activity != null){
				    	this.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adMarvelView.setDisableSDKImpressionTracking(disableSDKImpressionTracking);
							}
	    	});
		}
    }

    public void setAdmarvelWebViewAsSoftwareLayer(final boolean setSoftwareLayerFlag) {
		if(this.activity != null){
				    	this.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adMarvelView.setAdmarvelWebViewAsSoftwareLayer(setSoftwareLayerFlag);
							}
	    	});
		}
    }

    /**
     * Calls a static AdMarvelView method, so the setting is not tied to this banner's view
     * instance.
     */
    public void setEnableHardwareAcceleration(final boolean enableHardwareAccelerationFlag) {
		if(this.activity != null){
				    	this.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AdMarvelView.setEnableHardwareAcceleration(enableHardwareAccelerationFlag);
							}
	    	});
		}
    }
    
    public void setEnableFitToScreenForTablets(final boolean enableFitToScreenForTablets) {
		if(this.activity != null){
					    	this.activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									adMarvelView.setEnableFitToScreenForTablets(enableFitToScreenForTablets);
								}
		    	});
		}
    }
    
    public void setAdContainerWidth(final int adContainerWidth) {
		if(this.activity != null){
						    	this.activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										adMarvelView.setAdContainerWidth(adContainerWidth);
									}
			    	});
		}
    }
    
    public void setAdMarvelBackgroundColor(final int backgroundColor) {
		if(this.activity != null){
						    	this.activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										adMarvelView.setAdMarvelBackgroundColor(backgroundColor);
									}
			    	});
		}
    }
    
    /**
     * The boxed Boolean is passed through as received.
     */
    public void setEnableAutoScaling(final Boolean enableAutoScaling) {
		if(this.activity != null){
						    	this.activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										adMarvelView.setEnableAutoScaling(enableAutoScaling);
									}
			    	});
		}
    }
    
    public void setTextBackgroundColor(final int textBackgroundColor) {
		if(this.activity != null){
						    	this.activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										adMarvelView.setTextBackgroundColor(textBackgroundColor);
									}
			    	});
		}
    }
    
    public void setEnableClickRedirect(final boolean enableClickRedirect) {
		if(this.activity != null){
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Logging.log("EnableClickredirect:-"+enableClickRedirect);
					adMarvelView.setEnableClickRedirect(enableClickRedirect);
				}
			});
		}
    }
    
    /**
     * These getters run on the caller's thread and return the view's current value, without
     * waiting for setters still queued on the UI thread.
     */
    public int getAdMarvelBackgroundColor() {
    	return adMarvelView.getAdMarvelBackgroundColor();
    }
    
    public int getTextBackgroundColor() {
    	return adMarvelView.getTextBackgroundColor();
    }
    
    public int getTextFontColor() {
    	return adMarvelView.getTextFontColor();
    }
    
    public int getTextBorderColor() {
    	return adMarvelView.getTextBorderColor();
    }
    
    /**
     * Passes the ad-fetched-model flag on to the view's click redirect setting.
	 */
	public void enableAdFetchedModel(final boolean isAdFetchedModel) {
		if(this.activity != null){
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
			        adMarvelView.setEnableClickRedirect(isAdFetchedModel);
				}
			});
		}
    }
    
    /**
     * Enable the "Post-itial" view
	 */
	public void setPostitialView(final boolean isPostitialView) {
		if(this.activity != null){
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
			        adMarvelView.setPostitialView(isPostitialView);
				}
			});
		}
    }
   
    public void setTextFontColor(final int textFontColor) {
		if(this.activity != null){
						    	this.activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										adMarvelView.setTextFontColor(textFontColor);
									}
			    	});
		}
    }
    
    public void setTextBorderColor(final int textBorderColor) {
		if(this.activity != null){
						    	this.activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										adMarvelView.setTextBorderColor(textBorderColor);
									}
			    	});
		}
    }
}
