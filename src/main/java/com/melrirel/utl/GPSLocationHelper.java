package com.melrirel.utl;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Keeps the latest fix of the GPS provider, for the whole app.
 */
public class GPSLocationHelper implements LocationListener {
	private static GPSLocationHelper instance;
	private Location location;

	public static synchronized GPSLocationHelper getInstance() {
		if (instance == null) {
			instance = new GPSLocationHelper();
		}
		return instance;
	}

	/**
	 * Listens to the GPS provider, at most every minTime ms.
	 */
	public void startGPSService(Context context, int minTime) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, 0, this);
	}

	/**
	 * The latest fix, or null before the first.
	 */
	public Location getGPSLocation() {
		return location;
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
