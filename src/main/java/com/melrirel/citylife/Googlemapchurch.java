/*
 * Shows a terrain map and recenters it every two seconds on the last fix held by
 * GPSLocationHelper, showing the coordinates in a toast. A Timer posts a message to a Handler on
 * the main thread, which reads the helper's location; with no fix it only logs. Network-provider
 * updates are requested in onResume and removed in onPause, but the listener callbacks are empty,
 * so the map position comes only from the helper. The timer is cancelled in onDestroy.
 */
package com.melrirel.citylife;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.melrirel.utl.GPSLocationHelper;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class Googlemapchurch extends FragmentActivity implements
		LocationListener {
	LocationManager locationManager;
	GoogleMap gMap;
	MapFragment mapFragment;

	private double lat;

	private double lng;
	private LatLng start;
	private LatLng end;
	private final Timer timer = new Timer();
	private TimerTask task;
	private Boolean flageto = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_google_map);
		lat =100;
		lng =100;
		// Above API 9, every StrictMode thread check is lifted, so disk or network work on the
		// main thread is not flagged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		SupportMapFragment sMapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		gMap = sMapFragment.getMap();
		// Starts the helper's tracking, which handler2 polls below.
		GPSLocationHelper.getInstance().startGPSService(Googlemapchurch.this,
				0);

		end = new LatLng(lat, lng);

		// Zoom 15 is set once; the later moveCamera calls change only the center and keep this
		// zoom.
		gMap.animateCamera(CameraUpdateFactory.zoomTo(15));
		gMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
		gMap.setMyLocationEnabled(true);

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		// every two seconds, center the map on the last GPS fix, if any
		final Handler handler2 = new Handler() {
			public void handleMessage(Message msg) {
				if (GPSLocationHelper.getInstance().getGPSLocation() != null) {
					double dlat = GPSLocationHelper.getInstance()
							.getGPSLocation().getLatitude();
					double dlng = GPSLocationHelper.getInstance()
							.getGPSLocation().getLongitude();

					Toast.makeText(getApplicationContext(),
							String.valueOf(dlat) + "::::" + dlng,
							Toast.LENGTH_LONG).show();
					start = new LatLng(dlat, dlng);
					gMap.moveCamera(CameraUpdateFactory.newLatLng(start));

				} else {
					Log.e("aa", "not found");
				}
				super.handleMessage(msg);
			}
		};
		task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler2.sendMessage(message);
			}
		};

		// The first tick comes after two seconds and then one every two seconds. The task runs on
		// the timer thread and only sends a message, so camera moves happen on the Handler's
		// thread.
		timer.schedule(task, 2000, 2000);

	}

	@Override
	protected void onResume() {
		// Asks for network-provider updates at most every 1000 ms or 10 m; onPause removes them
		// again.
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 1000, 10, this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		locationManager.removeUpdates(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the polling; this Timer is created once per instance and cannot be scheduled again
		// after cancel.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

}
