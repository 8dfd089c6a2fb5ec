package com.km.effects.dogsounds.ui;

/**
 * State the app's screens share about purchase and ads.
 */
public class StarterScreen {

	/**
	 * Whether the app has been bought; nothing in the app sets it, so it stays unpaid.
	 */
	public static boolean paid = false;
	/**
	 * When the last interstitial was requested, in milliseconds.
	 */
	public static long lastAdTime = 0;
}
