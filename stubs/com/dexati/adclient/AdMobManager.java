/*
 * Stand-in for the outside ad client com.dexati.adclient, which no registry serves; there is no ad
 * network here. No ad is ever ready unless a test's own call makes one ready, and showing an ad
 * only counts it, so that a test can see it.
 */
package com.dexati.adclient;

import android.app.Application;

public class AdMobManager {

	private static boolean ready = false;
	private static int shown = 0;

	public static boolean isReady(Application application) {
		return ready;
	}

	public static void show() {
		shown++;
	}

	/** For tests: makes an ad ready, or not, and forgets the ads shown. */
	public static void setReady(boolean isReady) {
		ready = isReady;
		shown = 0;
	}

	/** For tests: how many ads were shown since the last setReady. */
	public static int getShown() {
		return shown;
	}
}
