/*
 * Opens MainView for church 101 after setting a logo URL on the ParseApplication, then checks the
 * left menu. It must show one row per entry of SCREENS, and each row tap must start that screen
 * with the church's id and token and close the menu panel. The swipe test feeds SlideHolder a
 * down, move and up sequence to open and then close the panel, and checks that a swipe leaves it
 * shut while the static setAllowInterceptTouch switch is off. openHome stores the activity in
 * home, which both tests read afterwards.
 */
package com.melrirel.citylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrirel.utl.SlideHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's logo and left menu, and where each menu row leads.
 */
public class HomeMenuTest extends AppTest {
	/**
	 * Order matters: menu row i must start SCREENS[i], and the array's length, 19, is also the
	 * expected row count.
	 */
	private static final Class<?>[] SCREENS = {MainView.class, EventsActivity.class,
			BookcontentBibleActivity.class, VideoViewVimeo.class, GuideOneActivity.class, StaffResources.class,
			Googlemapchurch.class, viewPageActivity.class, WebViewActivy.class, StaffActivity.class, BlogView.class,
			NewsView.class, NewsActitity.class, SocialActivity.class, NotificationsActivity.class,
			ContactActivity.class, AboutsActivity.class, PodcastView.class, AccountSettingsActivity.class};

	private MainView home;

	private LinearLayout openHome() throws Exception {
		churchChosen(101, "grace-7f3k", 1, "America/New_York");
		ParseApplication app = (ParseApplication) RuntimeEnvironment.getApplication();
		app.setLogo("http://dashboard.example/img/logo101.png");
		Intent intent = new Intent(app, MainView.class).putExtra("id", 101).putExtra("token", "grace-7f3k");
		home = Robolectric.buildActivity(MainView.class, intent).setup().get();
		final LinearLayout menu = (LinearLayout) home.findViewById(R.id.leftmenu);
		final ImageView logo = (ImageView) home.findViewById(R.id.logo);
		// The menu rows and the logo arrive after setup, so both are waited for before the menu is
		// returned.
		until(() -> menu.getChildCount() > 0 && logo.getDrawable() != null);
		return menu;
	}

	@Test
	public void menuRowsOpenTheirScreensAndEventsShowsItsStoredTitle() throws Exception {
		LinearLayout menu = openHome();
		SlideHolder holder = (SlideHolder) home.findViewById(R.id.slideHolder);
		holder.open();
		assertTrue(shows(home).contains("\u2605\nWhat's On\n\u271d\nBible\n"));
		assertEquals(SCREENS.length, menu.getChildCount());
		for (int i = 0; i < SCREENS.length; i++) {
			// Reopened before every tap, because each tap is expected to close the panel, as the
			// last check in the loop requires.
			holder.open();
			menu.getChildAt(i).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(SCREENS[i].getName(), started.getComponent().getClassName());
			assertEquals(101, started.getIntExtra("id", 0));
			assertEquals("grace-7f3k", started.getStringExtra("token"));
			assertEquals(View.GONE, ((View) menu.getParent()).getVisibility());
		}
		// This intent carries only id and token, so the title checked below cannot come from the
		// intent.
		Intent events = new Intent(home, EventsActivity.class).putExtra("id", 101).putExtra("token", "grace-7f3k");
		EventsActivity screen = Robolectric.buildActivity(EventsActivity.class, events).setup().get();
		assertEquals("What's On", ((TextView) screen.findViewById(R.id.texttop)).getText().toString());
	}

	@Test
	public void swipesOpenAndCloseTheMenuUnlessAListIsScrolling() throws Exception {
		LinearLayout menu = openHome();
		SlideHolder holder = (SlideHolder) home.findViewById(R.id.slideHolder);
		View panel = (View) menu.getParent();
		swipe(holder, 10, 200);
		assertEquals(View.VISIBLE, panel.getVisibility());
		swipe(holder, 200, 10);
		assertEquals(View.GONE, panel.getVisibility());
		// The switch is static and so shared by every SlideHolder; it is turned back on before the
		// assert, so a failure cannot leave later tests with interception off.
		SlideHolder.setAllowInterceptTouch(false);
		swipe(holder, 10, 200);
		SlideHolder.setAllowInterceptTouch(true);
		assertEquals(View.GONE, panel.getVisibility());
	}

	/**
	 * All three events share one down time and the move jumps straight to toX; going from 10 to
	 * 200 is expected to open the panel and 200 to 10 to close it.
	 */
	private static void swipe(SlideHolder holder, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		holder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		holder.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, 100, 0));
		holder.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, toX, 100, 0));
	}
}
