/*
 * Each test builds a bible screen from an Intent with Robolectric, then waits with until for the
 * WebView to receive data before it clicks. Checks are made on the HTML last handed to loadData,
 * on label texts and on the Intents the screen starts. reader builds a BookcontentActivity and
 * waits for its page, started waits for and consumes the next started Intent, and versions finds
 * the list in the latest popup window. Position 6 of that list is KJV, as the label checks after
 * each pick show.
 */
package com.melrirel.citylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrirel.dao.DBOpenHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The two bible readers and the book list.
 */
public class BibleTest extends AppTest {

	@Test
	public void bibleReaderShowsAChapterResizesItAndSwitchesVersion() throws Exception {
		// The reader is given the same id and token, so the matching church is saved before it
		// starts.
		churchChosen(101, "grace-7f3k", 1, "America/New_York");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookcontentBibleActivity.class)
				.putExtra("id", 101).putExtra("token", "grace-7f3k");
		BookcontentBibleActivity reader = Robolectric.buildActivity(BookcontentBibleActivity.class, intent).setup().get();
		final LinearLayout menu = (LinearLayout) reader.findViewById(R.id.leftmenu);
		// Both the page and the left menu's 19 children are waited for, so the checks that follow
		// see a finished screen.
		until(() -> page(reader) != null && menu.getChildCount() == 19);
		assertTrue(page(reader).contains("<font size='3px' >[AMP sample text of Genesis 1:1]"));
		assertEquals("Genesis 1", text(reader, R.id.textbookname));

		// Font size up renders the chapter again at size 4 instead of 3, and font size down
		// further on goes back to 3, now in the KJV text.
		reader.findViewById(R.id.butfontsizeup).performClick();
		assertTrue(page(reader).contains("<font size='4px' >[AMP sample text of Genesis 1:2]"));
		reader.findViewById(R.id.texttopmenu).performClick();
		versions().performItemClick(null, 6, 6);
		assertTrue(page(reader).contains("In the beginning God created the heaven and the earth."));
		assertEquals("KJV", text(reader, R.id.texttopmenu));
		reader.findViewById(R.id.butfontsizedown).performClick();
		assertTrue(page(reader).contains("<font size='3px' >In the beginning God created"));

		// The book list is only checked as started, through the reader's shadow, and is not
		// created.
		reader.findViewById(R.id.relbookname).performClick();
		assertEquals(BookListtwoActivity.class.getName(),
				shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void readerByVersionSavesTheVersionAndStepsAcrossBooks() throws Exception {
		// With a null version the reader shows AMP, as both the page and the version label prove.
		BookcontentActivity reader = reader("Genesis", 3, null);
		assertTrue(page(reader).contains("[AMP sample text of Genesis 3:2]"));
		assertEquals("Genesis 3", text(reader, R.id.textbookname));
		assertEquals("AMP", text(reader, R.id.version));

		reader.findViewById(R.id.version).performClick();
		versions().performItemClick(null, 6, 6);
		assertTrue(page(reader).contains("Now the serpent was more subtil"));
		assertEquals("KJV", text(reader, R.id.version));
		// The first row of the book table holds book, version and chapter in its first three
		// columns, here Genesis, KJV and 3.
		Cursor saved = new DBOpenHelper(reader).getReadableDatabase().rawQuery("select * from book", null);
		saved.moveToFirst();
		assertEquals("Genesis KJV 3", saved.getString(0) + " " + saved.getString(1) + " " + saved.getString(2));
		reader.findViewById(R.id.butfontsizeup).performClick();
		assertTrue(page(reader).contains("<font size='4px' >Now the serpent"));

		// Down from Genesis 3 opens Exodus 1 and keeps KJV, so with this data chapter 3 is the
		// last of Genesis.
		reader.findViewById(R.id.imagedownchapter).performClick();
		Intent next = started();
		assertEquals("Exodus 1 KJV", next.getStringExtra("book") + " " + next.getIntExtra("position", 0) + " "
				+ next.getStringExtra("version"));
		BookcontentActivity exodus = reader("Exodus", 1, "KJV");
		// Up from the first chapter of a book goes to the last chapter of the book before it,
		// Genesis 3.
		exodus.findViewById(R.id.imageupchapter).performClick();
		Intent previous = started();
		assertEquals("Genesis 3", previous.getStringExtra("book") + " " + previous.getIntExtra("position", 0));
		// Inside one book, down from chapter 1 simply opens chapter 2 of the same book.
		reader("Genesis", 1, "KJV").findViewById(R.id.imagedownchapter).performClick();
		Intent sameBook = started();
		assertEquals("Genesis 2", sameBook.getStringExtra("book") + " " + sameBook.getIntExtra("position", 0));

		// A chapter with no verses still loads data, the empty string and not null, and the
		// progress bar is hidden.
		BookcontentActivity noVerses = reader("Leviticus", 1, "KJV");
		assertEquals("", page(noVerses));
		assertEquals(View.GONE, noVerses.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void swipingUpHidesTheButtonsAndDownShowsThem() throws Exception {
		BookcontentActivity reader = reader("Exodus", 2, null);
		View version = reader.findViewById(R.id.version);
		// An upward drag (y from 300 to 100) hides the version and chapter buttons, and a downward
		// drag shows them again.
		swipe(reader.findViewById(R.id.webviewbook), 300, 100);
		assertEquals(View.GONE, version.getVisibility());
		assertEquals(View.GONE, reader.findViewById(R.id.imagedownchapter).getVisibility());
		swipe(reader.findViewById(R.id.webviewbook), 100, 300);
		assertEquals(View.VISIBLE, version.getVisibility());
	}

	@Test
	public void bookListOpensTheTappedBookAtChapterOne() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookListtwoActivity.class);
		BookListtwoActivity books = Robolectric.buildActivity(BookListtwoActivity.class, intent).setup().get();
		final ListView list = (ListView) books.findViewById(R.id.list);
		// The list has two books, and shows reads their names in row order.
		until(() -> list.getChildCount() == 2);
		assertEquals("Genesis\nExodus\n", shows(books));
		// Position 1 is Exodus, and the reader it starts opens at chapter 1.
		list.performItemClick(null, 1, 1);
		BookcontentActivity reader = next(BookcontentActivity.class);
		until(() -> page(reader) != null);
		assertEquals("Exodus 1", text(reader, R.id.textbookname));
	}

	private static BookcontentActivity reader(String book, int chapter, String version) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookcontentActivity.class)
				.putExtra("book", book).putExtra("position", chapter).putExtra("version", version);
		BookcontentActivity reader = Robolectric.buildActivity(BookcontentActivity.class, intent).setup().get();
		until(() -> page(reader) != null);
		return reader;
	}

	/**
	 * peek waits without consuming, then get takes the Intent off the queue, so the next call sees
	 * the next started screen.
	 */
	private static Intent started() throws Exception {
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String page(Activity reader) {
		WebView page = (WebView) reader.findViewById(R.id.webviewbook);
		// The shadow's last load data is null until loadData is first called, which is why a
		// non-null page means loaded.
		return shadowOf(page).getLastLoadData() == null ? null : shadowOf(page).getLastLoadData().data;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ListView versions() {
		// Both readers show their version list in a popup window, and the list has id lvGroup.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lvGroup);
	}

	private static void swipe(View view, float fromY, float toY) {
		long now = SystemClock.uptimeMillis();
		// Only DOWN and UP are sent, 50 ms apart at x = 100, with no MOVE between them.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, toY, 0));
	}
}
