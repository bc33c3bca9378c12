/*
 * Runs HttpRequest against the backend's answers and checks each analyticJsonBy parser: the client
 * list with its campuses, campuses by company, the settings menu, events filtered by campus, bible
 * books, chapter verses and the Vimeo feed. get runs doGet in a FutureTask on a new thread and
 * blocks for its result. The last test requires a failed or malformed request to give empty text.
 * It also requires every parser to give an empty list on empty text, on HTML, and on JSON of the
 * wrong shape.
 */
package com.melrirel.citylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melrirel.model.ArkClientModel;
import com.melrirel.model.BookListEmenty;
import com.melrirel.model.EventsModel;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.HttpRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * The data path: HttpRequest's requests and parsers on the backend's real answers, and on text
 * that is not their JSON.
 */
public class ParserTest extends AppTest {
	private static final String APP = "https://dashboard.app-backend.example/api/app";
	private static final String GRACE = "?API-KEY=grace-7f3k&COMPANY_ID=101";
	/**
	 * One HttpRequest, built on the Robolectric application, serves every request in a test.
	 */
	private final HttpRequest http = new HttpRequest(RuntimeEnvironment.getApplication());

	/**
	 * Requests run off the main thread, as the app makes them.
	 */
	private String get(final String url) throws Exception {
		FutureTask<String> request = new FutureTask<String>(() -> http.doGet(url));
		new Thread(request).start();
		// FutureTask.get rethrows anything doGet throws, wrapped in an ExecutionException, so a
		// request that throws fails the test instead of giving empty text.
		return request.get();
	}

	@Test
	public void clientsCampusesMenuAndEventsAreRead() throws Exception {
		List<ArkClientModel> clients = http.analyticJsonByArkClientModels(get(APP + "/ArkClients/list"));
		assertEquals(5, clients.size());
		ArkClientModel grace = clients.get(0);
		assertEquals("101 Grace Chapel grace-7f3k 1 America/New_York", grace.getId() + " " + grace.getName() + " "
				+ grace.getToken() + " " + grace.getHometheme() + " " + grace.getTimezone());
		assertEquals(2, grace.getCampusList().size());
		assertEquals(40.7812, grace.getCampusList().get(0).getLat(), 0);
		assertEquals("South Campus", grace.getCampusList().get(1).getTitle());

		// get(1) is the second campus of company 101, and its id, 1012, is the campus used to
		// filter the events below.
		assertEquals(1012, http.analyticJsonByContact(get(APP + "/ArkCampus/" + GRACE)).get(1).getId());
		List<Leftmenu> menu = http.analyticJsonByleftmenu(get(APP + "/ArkClients/Settings" + GRACE));
		assertEquals(19, menu.size());
		assertEquals("event What's On http://dashboard.example/img/logo101.png", menu.get(1).getMenu() + " "
				+ menu.get(1).getTitle() + " " + menu.get(1).getLogo());
		List<EventsModel> events = http.analyticJsonByEventsModels(get(APP + "/ArkEvents" + GRACE + "&campus=1012"));
		assertEquals(2, events.size());
		assertEquals("5003 2027-01-09T18:00:00Z image", events.get(0).getId() + " " + events.get(0).getStart() + " "
				+ events.get(0).getFile_type());
		// This key does not belong to company 101, so Backend.client finds no match, the settings
		// answer holds an empty menu, and the parser must give no rows.
		assertEquals(0, http.analyticJsonByleftmenu(get(APP + "/ArkClients/Settings?API-KEY=bethel-2m9q&COMPANY_ID=101")).size());
	}

	@Test
	public void booksVersesAndVideosAreRead() throws Exception {
		// Backend.books sends each book's chapter count, so the 2 here is the number of chapters
		// listed for the second book.
		assertEquals("Exodus 2", http.analyticJsonByBook(get("http://dashboard.example/api/bible/ArkBook")).get(1)
				.getBookname() + " " + http.analyticJsonByBook(get("http://dashboard.example/api/bible/ArkBook")).get(1).getChapter());
		List<BookListEmenty> verses = http.analyticJsonByBookchapters(
				get("http://bible-service.example/api/bible/search/Exodus/2/"));
		assertEquals(2, verses.size());
		assertEquals("Exodus 2 2", verses.get(1).getBook() + " " + verses.get(1).getChapter() + " " + verses.get(1).getVerse());
		assertEquals("And the woman conceived, and bare a son:", verses.get(1).getKJV());
		// A version or a description that the answer lacks must come back as null, not as empty
		// text.
		assertNull(verses.get(1).getAMP());
		assertNull(verses.get(1).getDescription());
		// These verses come from another host and carry their book's description, which this
		// parser must read.
		assertEquals("The book of beginnings.", http.analyticJsonByBookBiblechapters(
				get("http://dashboard-au.example/api/bible/search/Genesis/1/")).get(0).getDescription());
		assertEquals("https://vimeo.com/301", http.analyticJsonByVimeo(
				get("https://vimeo.com/api/v2/exampleuser/videos.json")).get(0).getUrl());
	}

	@Test
	public void failedRequestsAndTextThatIsNotTheirJsonGiveNothing() throws Exception {
		assertEquals("", get("http://dashboard.example/api/bible/nothing-here"));
		// A relative URL cannot be requested; it must still give empty text rather than throw.
		assertEquals("", get("/ArkClients/list"));
		// The three texts are empty text, HTML, and a JSON object where a list is expected; each
		// parser must give an empty list for each of them.
		for (String text : new String[] {"", "<html>not found</html>", "{\"menu\":[]}"}) {
			assertTrue(http.analyticJsonByArkClientModels(text).isEmpty());
			assertTrue(http.analyticJsonByContact(text).isEmpty());
			assertTrue(http.analyticJsonByEventsModels(text).isEmpty());
			assertTrue(http.analyticJsonByBook(text).isEmpty());
			assertTrue(http.analyticJsonByBookBiblechapters(text).isEmpty());
			assertTrue(http.analyticJsonByVimeo(text).isEmpty());
		}
		// Settings answers are an object holding a menu array, so an empty array and HTML must
		// both give no rows.
		assertTrue(http.analyticJsonByleftmenu("[]").isEmpty());
		assertTrue(http.analyticJsonByleftmenu("<html>").isEmpty());
	}
}
