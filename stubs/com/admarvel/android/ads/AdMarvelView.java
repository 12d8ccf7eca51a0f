/*
 * Stand-in for the ad SDK's banner view: no registry serves the SDK, an ad service. With no ad
 * server it serves every request that names a partner and a site itself, from the ADMARVEL network;
 * it plays no rich media, so it sends no expand, close or video events.
 */
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.admarvel.android.util.Logging;

import java.util.Map;

public class AdMarvelView extends FrameLayout
{
	public interface AdMarvelViewListener
	{
		public void onRequestAd(AdMarvelView adMarvelView);
		public void onReceiveAd(AdMarvelView adMarvelView);
		public void onFailedToReceiveAd(AdMarvelView adMarvelView, int errorCode, AdMarvelUtils.ErrorReason errorReason);
		public void onExpand();
		public void onClose();
		public void onClickAd(AdMarvelView adMarvelView, String clickUrl);
	}

	private static boolean enableHardwareAcceleration;

	private AdMarvelViewListener listener;
	private AdMarvelVideoEventListener videoEventListener;
	private boolean disableAnimation;
	private boolean disableSDKImpressionTracking;
	private boolean webViewAsSoftwareLayer;
	private boolean enableFitToScreenForTablets;
	private int adContainerWidth;
	private int adMarvelBackgroundColor;
	private boolean enableAutoScaling;
	private int textBackgroundColor;
	private int textFontColor;
	private int textBorderColor;
	private boolean enableClickRedirect;
	private boolean postitialView;

	public AdMarvelView(Context context)
	{
		super(context);
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (listener != null)
				{
					listener.onClickAd(AdMarvelView.this, null);
				}
			}
		});
	}

	public void setListener(AdMarvelViewListener listener)
	{
		this.listener = listener;
	}

	public void setVideoEventListener(AdMarvelVideoEventListener videoEventListener)
	{
		this.videoEventListener = videoEventListener;
	}

	public void requestNewAd(Map<String, Object> targetParams, String partnerId, String siteId, Activity activity)
	{
		Logging.log("AdMarvelView requestNewAd: partnerId " + partnerId + " siteId " + siteId + " params " + targetParams);
		// Both outcomes are reported synchronously, before requestNewAd returns, whereas the real
		// SDK fetches the ad over the network and calls the listener later.
		listener.onRequestAd(this);
		if (partnerId == null || partnerId.isEmpty() || siteId == null || siteId.isEmpty())
		{
			listener.onFailedToReceiveAd(this, 201, AdMarvelUtils.getErrorReason(201));
		}
		else
		{
			listener.onReceiveAd(this);
		}
	}

	public void start(Activity activity)
	{
		Logging.log("AdMarvelView start");
	}

	public void resume(Activity activity)
	{
		Logging.log("AdMarvelView resume");
	}

	public void pause(Activity activity)
	{
		Logging.log("AdMarvelView pause");
	}

	public void destroy()
	{
		if (getParent() != null)
		{
			((ViewGroup) getParent()).removeView(this);
		}
		listener = null;
		videoEventListener = null;
	}

	public static void setEnableHardwareAcceleration(boolean enable)
	{
		enableHardwareAcceleration = enable;
	}

	public void setDisableAnimation(boolean disableAnimation)
	{
		this.disableAnimation = disableAnimation;
	}

	public void setDisableSDKImpressionTracking(boolean disableSDKImpressionTracking)
	{
		this.disableSDKImpressionTracking = disableSDKImpressionTracking;
	}

	public void setAdmarvelWebViewAsSoftwareLayer(boolean webViewAsSoftwareLayer)
	{
		this.webViewAsSoftwareLayer = webViewAsSoftwareLayer;
	}

	public void setEnableFitToScreenForTablets(boolean enableFitToScreenForTablets)
	{
		this.enableFitToScreenForTablets = enableFitToScreenForTablets;
	}

	public void setAdContainerWidth(int adContainerWidth)
	{
		this.adContainerWidth = adContainerWidth;
	}

	public void setEnableAutoScaling(boolean enableAutoScaling)
	{
		this.enableAutoScaling = enableAutoScaling;
	}

	public void setEnableClickRedirect(boolean enableClickRedirect)
	{
		this.enableClickRedirect = enableClickRedirect;
	}

	public void setPostitialView(boolean postitialView)
	{
		this.postitialView = postitialView;
	}

	public void setAdMarvelBackgroundColor(int adMarvelBackgroundColor)
	{
		this.adMarvelBackgroundColor = adMarvelBackgroundColor;
	}

	public int getAdMarvelBackgroundColor()
	{
		return adMarvelBackgroundColor;
	}

	public void setTextBackgroundColor(int textBackgroundColor)
	{
		this.textBackgroundColor = textBackgroundColor;
	}

	public int getTextBackgroundColor()
	{
		return textBackgroundColor;
	}

	public void setTextFontColor(int textFontColor)
	{
		this.textFontColor = textFontColor;
	}

	public int getTextFontColor()
	{
		return textFontColor;
	}

	public void setTextBorderColor(int textBorderColor)
	{
		this.textBorderColor = textBorderColor;
	}

	public int getTextBorderColor()
	{
		return textBorderColor;
	}
}
