package com.parse;

import java.util.Map;

/**
 * Stand-in for Parse's ParseAnalytics (the analytics service is not rebuilt here): takes the
 * events and sends nothing.
 */
public class ParseAnalytics {

	public static void trackEvent(String name, Map<String, String> dimensions) {
	}
}
