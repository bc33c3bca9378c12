package com.parse;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Parse's PushService (no served Parse version has these calls, and the push service
 * is not rebuilt here): keeps the subscribed channels and the default push callback; no push
 * arrives.
 */
public class PushService {
	private static final Set<String> channels = new HashSet<String>();
	private static Class<? extends Activity> defaultCallback;

	public static synchronized void subscribe(Context context, String channel,
			Class<? extends Activity> callback) {
		channels.add(channel);
	}

	public static synchronized void unsubscribe(Context context, String channel) {
		channels.remove(channel);
	}

	/**
	 * A copy, so a caller may unsubscribe while it walks the set.
	 */
	public static synchronized Set<String> getSubscriptions(Context context) {
		return new HashSet<String>(channels);
	}

	public static synchronized void setDefaultPushCallback(Context context,
			Class<? extends Activity> callback) {
		defaultCallback = callback;
	}
}
