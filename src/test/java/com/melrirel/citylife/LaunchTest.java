/*
 * Launches Strat and checks what it opens once its two-second delay has passed. With no church
 * chosen first, it must post an AppOpened event to the backend and open viewPageActivity. With a
 * saved church, theme 1 must give MainView, and theme 3 must give MainViewWindowsPhone with the
 * theme, id and token. An unknown theme must fall back to church select. Tearing the launcher down
 * before the delay must start nothing.
 */
package com.melrirel.citylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The launcher posts AppOpened and opens church select, or the saved church's home.
 */
public class LaunchTest extends AppTest {

	@Test
	public void firstLaunchPostsAppOpenedAndOpensChurchSelect() throws Exception {
		// Counting from the current size keeps events posted earlier in this JVM out of the check;
		// the new event is read at index before.
		final int before = backend.appOpened().size();
		Robolectric.buildActivity(Strat.class).setup();
		until(() -> backend.appOpened().size() > before);
		assertEquals("1", backend.appOpened().get(before).get("id"));
		assertEquals("YOUR_PARSE_APPLICATION_ID", backend.appOpened().get(before).get("X-Parse-Application-Id"));
		// Advancing the main looper two seconds of simulated time runs the launcher's delayed
		// start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		next(viewPageActivity.class);
	}

	@Test
	public void savedChurchOpensTheHomeOfItsTheme() throws Exception {
		assertEquals(MainView.class.getName(), launchWithTheme(1).getComponent().getClassName());
		Intent windowsPhone = launchWithTheme(3);
		assertEquals(MainViewWindowsPhone.class.getName(), windowsPhone.getComponent().getClassName());
		assertEquals(3, windowsPhone.getIntExtra("hometheme", 0));
		assertEquals(102, windowsPhone.getIntExtra("id", 0));
		assertEquals("bethel-2m9q", windowsPhone.getStringExtra("token"));
		// As on a device, an intent with no screen throws, and the launcher falls back to church select.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertEquals(viewPageActivity.class.getName(), launchWithTheme(7).getComponent().getClassName());
	}

	@Test
	public void leavingTheSplashBeforeItsDelayOpensNothing() {
		Robolectric.buildActivity(Strat.class).setup().pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private static Intent launchWithTheme(int theme) {
		// Each call saves the church again, so only the theme differs from one call to the next.
		churchChosen(102, "bethel-2m9q", theme, "Australia/Sydney");
		Robolectric.buildActivity(Strat.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
