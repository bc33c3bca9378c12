/*
 * Covers the staff resources list and its detail page, the map screen following location fixes,
 * and ImageLoadTimer working through a list of LoadImg entries. The staff test taps one row and
 * expects the detail screen to get the matching item, title, asset page, image and a 19-row menu.
 * The map test grants location permissions and simulates a GPS fix, and expects the camera, zoom
 * and a toast to follow it. It then pauses and destroys the screen and checks that a later fix
 * moves nothing. The image test expects every queued image to be drawn and its progress bar
 * hidden, including a single entry whose bar starts hidden.
 */
package com.melrirel.citylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.melrirel.utl.LoadImg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Staff resources, the map and the image queue.
 */
public class StaffMapImagesTest extends AppTest {

	@Test
	public void aStaffResourceOpensItsImageAndPage() throws Exception {
		churchChosen(101, "grace-7f3k", 1, "America/New_York");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffResources.class)
				.putExtra("id", 101).putExtra("token", "grace-7f3k");
		StaffResources resources = Robolectric.buildActivity(StaffResources.class, intent).setup().get();
		assertEquals("BCK\nBAOGUY\nMTS\nPFALE\nPRTIC\nSASP\nVS\nYMS\n", shows(resources));
		((ListView) resources.findViewById(R.id.list)).performItemClick(null, 2, 2);
		StaffResourcesDetailWeb detail = next(StaffResourcesDetailWeb.class);
		assertEquals(3, detail.getIntent().getIntExtra("item", 0));
		assertEquals("MTS", ((TextView) detail.findViewById(R.id.staffresourcestitle)).getText().toString());
		assertEquals("file:///android_asset/mts.html",
				shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertNotNull(((ImageView) detail.findViewById(R.id.newsDetailimage)).getDrawable());
		final ViewGroup menu = (ViewGroup) detail.findViewById(R.id.leftmenu);
		until(() -> menu.getChildCount() == 19);
	}

	@Test
	public void mapCameraFollowsTheGpsFix() throws Exception {
		// Granted before setup so the screen can register for location updates as it starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		ActivityController<Googlemapchurch> controller = Robolectric.buildActivity(Googlemapchurch.class, new Intent()).setup();
		Googlemapchurch screen = controller.get();
		final GoogleMap map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-33.8568);
		fix.setLongitude(151.2153);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// The camera moves only after the fix is delivered, so the test waits on its latitude
		// before it checks the longitude and zoom 15.
		until(() -> map.getCameraPosition().target.latitude == -33.8568);
		assertEquals(151.2153, map.getCameraPosition().target.longitude, 0);
		assertEquals(15f, map.getCameraPosition().zoom, 0);
		// The screen is expected to toast the fix as the latitude and the longitude joined by four
		// colons.
		assertEquals("-33.8568::::151.2153", ShadowToast.getTextOfLatestToast());

		LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		controller.pause();
		// After pause the screen must no longer be registered as a location listener.
		assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(screen));
		controller.stop().destroy();
		fix.setLatitude(51.5074);
		shadowOf(locations).simulateLocation(fix);
		// The real sleep and the idle give any delayed work time to run; the camera must still be
		// on the first fix.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-33.8568, map.getCameraPosition().target.latitude, 0);
	}

	@Test
	public void imageQueueShowsEveryImage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final List<LoadImg> images = new ArrayList<LoadImg>();
		for (int i = 0; i < 3; i++) {
			images.add(new LoadImg("http://dashboard.example/img/queue" + i + ".png", new ImageView(context),
					new ProgressBar(context), true));
		}
		new ImageLoadTimer(context).imageload(images);
		// Done only when every bar is GONE and every view has a drawable, so one unloaded image
		// keeps the condition false.
		until(() -> {
			for (LoadImg image : images) {
				if (image.getProgressBar().getVisibility() != View.GONE || image.getImageView().getDrawable() == null) {
					return false;
				}
			}
			return true;
		});

		// One image whose progress bar is already gone: the queue ends after it.
		ProgressBar gone = new ProgressBar(context);
		gone.setVisibility(View.GONE);
		final ImageView one = new ImageView(context);
		new ImageLoadTimer(context).imageload(Arrays.asList(new LoadImg("http://dashboard.example/img/one.png", one, gone, true)));
		until(() -> one.getDrawable() != null);
		// Waits past the single image and flushes the looper so any later step of the queue runs
		// inside this test; nothing more is asserted.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
