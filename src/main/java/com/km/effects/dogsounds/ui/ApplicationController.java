/*
 * Keeps the running Application in a static field, set in onCreate, so other classes can reach it
 * through getInstance. It also builds one Google Analytics tracker on first request and hands that
 * same tracker to every screen.
 */
package com.km.effects.dogsounds.ui;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class ApplicationController extends Application {
	
	private static ApplicationController applicationController=null;
	private Tracker tracker;
	public static final String LOG_TAG = "KM";

	 @Override
     public void onCreate() {
         super.onCreate();
         // Set before any activity is created. A getInstance call made before this point throws
         // IllegalStateException.
         applicationController = this;
     }
 
	    @Override
	    public void onLowMemory() {
	        super.onLowMemory();
	    }
 
     @Override
     public void onTerminate() {
         super.onTerminate();
     }
 
     /**
      * @return ApplicationController singleton instance
      */
     public static ApplicationController getInstance() {
         checkInstance();
         return applicationController;
     }
 
     private static void checkInstance() {
         if (applicationController == null)
             throw new IllegalStateException("Application not yet created !");
     }
     
     private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

     /**
      * Synchronized so that two threads asking at once still create only one Tracker. Later calls
      * return the cached one. On creation the analytics logger is set to verbose and
      * advertising-ID collection is turned on.
      */
     public synchronized Tracker getTracker() {
    	    if (tracker == null) {
    	      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
    	      analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
    	      tracker = analytics.newTracker(PROPERTY_ID);
    	      tracker.enableAdvertisingIdCollection(true);
    	    }
    	    return tracker;
    	  }
}
