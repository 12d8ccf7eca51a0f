/*
 * Stand-in for AdColony's SDK entry point: no registry serves it, and it is an ad service. It keeps
 * the configured zones and, with no ad server, tells each listener that each zone has an ad.
 */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdColony
{
	private static final List<AdColonyAdAvailabilityListener> listeners = new ArrayList<AdColonyAdAvailabilityListener>();
	static final Set<String> configuredZones = new HashSet<String>();

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	/** One given zone string may hold several zone ids, comma-joined. */
	public static void configure(Activity activity, String appVersion, String appId, String... zoneIds)
	{
		for (String given : zoneIds)
		{
			for (String zoneId : given.split(","))
			{
				configuredZones.add(zoneId);
				// Only listeners already added hear, at once; real AdColony reports availability
				// later, as ads load.
				for (AdColonyAdAvailabilityListener listener : listeners)
				{
					listener.onAdColonyAdAvailabilityChange(true, zoneId);
				}
			}
		}
	}
}
