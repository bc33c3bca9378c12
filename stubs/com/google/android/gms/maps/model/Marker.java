package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker: one marker on the map.
 */
public class Marker {
	private final String id;
	private final MarkerOptions options;

	public Marker(String id, MarkerOptions options) {
		this.id = id;
		this.options = options;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return options.title;
	}
}
