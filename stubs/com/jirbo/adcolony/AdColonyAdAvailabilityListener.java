/*
 * Stand-in for AdColony's ad availability listener: no registry serves AdColony's SDK, an ad service.
 */
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener
{
	public void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
