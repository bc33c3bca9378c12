/*
 * open builds viewPageActivity, keeps its ActivityController so the lifecycle can be replayed, and
 * waits until the list has an adapter and at least one row. rows idles the main looper before
 * reading, so filter results posted to it are shown, and then returns the text of each row on
 * screen. The tests cover the name order, search, the index bar, and what choosing a church saves
 * and starts.
 */
package com.melrirel.citylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.parse.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/**
 * The church list, its search and index bar, and choosing a church.
 */
public class ChurchSelectTest extends AppTest {
	private ActivityController<viewPageActivity> screen;
	private viewPageActivity select;
	private ListView list;

	private void open() throws Exception {
		screen = Robolectric.buildActivity(viewPageActivity.class).setup();
		select = screen.get();
		list = (ListView) select.findViewById(R.id.listView1);
		until(() -> list.getAdapter() != null && list.getChildCount() > 0);
	}

	@Test
	public void listsChurchesInNameOrderAndSearchIgnoresCase() throws Exception {
		open();
		// The order ignores case, so lowercase "cornerstone fellowship" sits between Bethel and
		// Grace, and the name that starts with a digit comes first.
		assertEquals("3rd Street Church\nArk Community\nBethel Church\ncornerstone fellowship\nGrace Chapel\n", rows());
		EditText search = (EditText) select.findViewById(R.id.searchEt);
		search.setText("CHAPEL");
		assertEquals("Grace Chapel\n", rows());
		search.setText("");
		// An empty search brings back all five churches.
		assertEquals(5, list.getAdapter().getCount());
		search.setText("church");
		assertEquals("3rd Street Church\nBethel Church\n", rows());
		// Coming back reloads the list; it stays filtered by the search box.
		final Object filtered = list.getAdapter();
		screen.pause().stop().restart().start().resume();
		// The adapter is compared by identity, so the reload is seen even when the row count stays
		// the same.
		until(() -> list.getAdapter() != filtered);
		assertEquals("3rd Street Church\nBethel Church\n", rows());

		// Position 1 counts in the filtered list, so it is Bethel Church, the second of the two
		// rows.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("Bethel Church", new ChurchSelectDao(select).queryMany().get(0).getName());
		next(MainViewWindowsPhone.class);
	}

	@Test
	public void indexBarJumpsToTheTouchedLetter() throws Exception {
		open();
		// Focus is gained twice, and the index bar must still have 27 rows, not a second set.
		select.onWindowFocusChanged(true);
		select.onWindowFocusChanged(false);
		select.onWindowFocusChanged(true);
		LinearLayout index = (LinearLayout) select.findViewById(R.id.layout);
		assertEquals(27, index.getChildCount());
		// A touch at 7 row heights plus one pixel lands inside row 7, counting from 0.
		int rowHeight = index.getHeight() / 27;
		// Row 7 is "G": no church is filed under "F", so the list goes one past the last church up
		// to "F", to Grace Chapel.
		index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, rowHeight * 7 + 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// Position 4 is the fifth church in name order, Grace Chapel.
		assertEquals(4, list.getSelectedItemPosition());
		assertEquals("G", ((TextView) select.findViewById(R.id.tv)).getText().toString());
	}

	@Test
	public void choosingAChurchSavesItResubscribesAndOpensItsHome() throws Exception {
		// The old channel is subscribed first, so the test can check below that choosing a church
		// drops it.
		PushService.subscribe(null, "old-church-channel", PushIntent.class);
		open();
		// Position 4 is Grace Chapel, the church saved with id 101 and its timezone.
		list.performItemClick(list.getChildAt(4), 4, 4);
		ChurchSelectDao dao = new ChurchSelectDao(select);
		assertEquals("Grace Chapel", dao.queryMany().get(0).getName());
		assertEquals("America/New_York", dao.querytimezone());
		assertTrue(select.isFinishing());
		MainView home = next(MainView.class);
		assertEquals(101, home.getIntent().getIntExtra("id", 0));

		// The push items are saved after the home screen starts, so the test waits until there are
		// three of them.
		until(() -> dao.queryPushitems().size() == 3);
		HashSet<String> channels = new HashSet<String>(Arrays.asList("grace-7f3k", "grace-7f3k1011", "grace-7f3k1012"));
		// The subscriptions are exactly the church token alone and the token with each of two
		// number suffixes. The same three are saved as keys in the DAO.
		assertEquals(channels, PushService.getSubscriptions(null));
		Map<String, Integer> saved = dao.queryPushitems();
		assertEquals(channels, saved.keySet());
		assertFalse(PushService.getSubscriptions(null).contains("old-church-channel"));
	}

	private String rows() {
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.append(((TextView) list.getChildAt(i)).getText()).append('\n');
		}
		return names.toString();
	}
}
