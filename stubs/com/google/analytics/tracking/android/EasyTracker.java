package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Analytics v3's EasyTracker (the analytics service is not rebuilt here): one
 * tracker for the app, which counts the activities between activityStart and activityStop.
 */
public class EasyTracker extends Tracker {
	private static EasyTracker instance;
	private int activeActivities;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		activeActivities++;
	}

	public void activityStop(Activity activity) {
		activeActivities--;
	}
}
