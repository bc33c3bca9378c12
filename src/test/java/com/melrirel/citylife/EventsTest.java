/*
 * The tests share one Intent for church 101 and build EventsActivity from it, or from a copy with
 * another id and token, through Robolectric. They wait for the list adapter, then read the screen
 * through shows and the adapter count. campusPopup taps the top image and returns the list in the
 * popup it opens. The checks cover the event rows and their times, filtering by campus, the
 * details Intent, a popup tapped before the events load, and the dialog shown when there is no
 * network.
 */
package com.melrirel.citylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melrirel.model.Contance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The church's events, in its timezone, the campus filter and the no-network dialog.
 */
public class EventsTest extends AppTest {
	/**
	 * JUnit makes a new test object for each test, so each test gets a fresh Intent.
	 */
	private final Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventsActivity.class)
			.putExtra("id", 101).putExtra("token", "grace-7f3k");

	@Test
	public void showsTheEventsInTheChurchTimezoneAndFiltersThemByCampus() throws Exception {
		// The saved timezone is the one the event times are shown in.
		churchChosen(101, "grace-7f3k", 1, "America/New_York");
		final EventsActivity events = Robolectric.buildActivity(EventsActivity.class, intent).setup().get();
		final ListView list = (ListView) events.findViewById(R.id.listView1);
		// Both conditions are needed: the adapter is set first, and the four rows are laid out
		// after it.
		until(() -> list.getAdapter() != null && list.getChildCount() == 4);
		assertTrue(shows(events).contains("Carols by Candlelight\nThu 24 Dec 2026, 6:30 PM\n"));

		// Position 0 is "All" and the campuses follow it, so position 2 is South Campus.
		final ListView campuses = campusPopup(events);
		assertEquals("All", ((Contance) campuses.getItemAtPosition(0)).getName());
		assertEquals("North Campus", ((Contance) campuses.getItemAtPosition(1)).getName());
		assertEquals("South Campus", ((Contance) campuses.getItemAtPosition(2)).getName());
		// South Campus leaves two events, and the candlelight event is not one of them.
		campuses.performItemClick(null, 2, 2);
		until(() -> list.getAdapter().getCount() == 2);
		assertTrue(shows(events).contains("Youth Camp Meeting\n"));
		assertTrue(!shows(events).contains("Carols by Candlelight"));
		// Each call taps again and opens a new popup, and "All" brings back all four events.
		campusPopup(events).performItemClick(null, 0, 0);
		until(() -> list.getAdapter().getCount() == 4);

		// The details Intent carries the event's item id and tickets link, and passes on the
		// church token.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent details = shadowOf(events).getNextStartedActivity();
		assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(5003, details.getIntExtra("itemid", 0));
		assertEquals("http://dashboard.example/tickets/5003", details.getStringExtra("tickets"));
		assertEquals("grace-7f3k", details.getStringExtra("token"));
	}

	@Test
	public void campusPopupOpenedBeforeTheEventsLoadAndWithNoCampusesOpensOnce() throws Exception {
		// Church 106 has no campuses, as the test name says.
		churchChosen(106, "new-church", 1, "America/New_York");
		Intent newChurch = new Intent(intent).putExtra("id", 106).putExtra("token", "new-church");
		EventsActivity events = Robolectric.buildActivity(EventsActivity.class, newChurch).setup().get();
		// The top image is tapped before the events have loaded.
		events.findViewById(R.id.imgtop).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		final ListView list = (ListView) events.findViewById(R.id.listView1);
		until(() -> list.getAdapter() != null);
		// The short sleep and idle let any delayed posts run before the checks.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// The view with id view ends up hidden, and assertSame shows no second popup was opened.
		assertEquals(View.GONE, events.findViewById(R.id.view).getVisibility());
		assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void withoutNetworkAsksToSetItUpAndNoCloses() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no network, so the dialog is shown as the screen is created.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		EventsActivity events = Robolectric.buildActivity(EventsActivity.class, intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("setup internet?", shadowOf(dialog).getMessage().toString());
		// The click is handled on the main looper, so it is idled before the screen is checked as
		// finishing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.isFinishing());
	}

	private static ListView campusPopup(EventsActivity events) {
		events.findViewById(R.id.imgtop).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (ListView) popup.getContentView().findViewById(R.id.lvGroup);
	}
}
