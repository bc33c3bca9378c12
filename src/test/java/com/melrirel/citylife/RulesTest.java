/*
 * Checks the rules behind the church list, distances and storage without driving any screen.
 * ArkClientModel.SortIndex must file church names under A to Z and everything else under '#', and
 * ChurchSelectadapter must build its letter-to-row selector from that order. LatLngD.Distance must
 * give metres, and ChurchSelectDao must keep one chosen church, a merged set of push channels, the
 * last book and the last URL. It must also survive an upgrade from database version 1.
 */
package com.melrirel.citylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.utl.LatLngD;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules the jobs rest on: the index order of the church list, campus distances and what the
 * database keeps.
 */
public class RulesTest extends AppTest {
	/**
	 * Twenty-seven index keys, '#' and then A to Z, and the selector is expected to hold one entry
	 * per key.
	 */
	private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	@Test
	public void churchesAreIndexedByFirstLetterWithOthersUnderHash() {
		List<ArkClientModel> clients = new ArrayList<ArkClientModel>();
		// Lower-case, digit-led and accented names test the edges: 'beta' must file under B, while
		// '3rd' and the accented name fall under '#'.
		for (String name : new String[] {"Zion", "beta", "3rd", "Alpha", "Bay", "\u00c9glise"}) {
			ArkClientModel client = new ArkClientModel();
			client.setName(name);
			clients.add(client);
		}
		List<ArkClientModel> sorted = ArkClientModel.SortIndex(clients, LETTERS);
		StringBuilder names = new StringBuilder();
		for (ArkClientModel client : sorted) {
			names.append(client.getName()).append(' ');
		}
		// Within a letter the input order holds, so 'beta' comes before 'Bay' even though a name
		// sort would swap them.
		assertEquals("3rd \u00c9glise Alpha beta Bay Zion ", names.toString());
		Map<String, Integer> selector = new ChurchSelectadapter(RuntimeEnvironment.getApplication(), sorted, LETTERS)
				.getSelector();
		// For each letter, the last row filed under it or an earlier letter.
		assertEquals(27, selector.size());
		// The sorted rows are 0 '3rd', 1 accented, 2 Alpha, 3 beta, 4 Bay and 5 Zion, so '#' gives
		// 1, A 2 and B 4. C to Y have no rows and keep 4, and Z gives 5.
		assertEquals("1 2 4 4 4 5", selector.get("#") + " " + selector.get("A") + " " + selector.get("B") + " "
				+ selector.get("C") + " " + selector.get("Y") + " " + selector.get("Z"));
		// subList(2, 6) drops both '#' rows, so no row falls at or before '#' and the selector
		// must give -1.
		assertEquals(-1, (int) new ChurchSelectadapter(RuntimeEnvironment.getApplication(), sorted.subList(2, 6), LETTERS)
				.getSelector().get("#"));
	}

	@Test
	public void distanceIsGreatCircleMetres() {
		// London to Paris.
		assertEquals(343500, LatLngD.Distance(-0.1278, 51.5074, 2.3522, 48.8566), 1000);
		assertEquals(0, LatLngD.Distance(151.2, -33.8, 151.2, -33.8), 0);
	}

	@Test
	public void databaseKeepsOneChurchOnePushSetAndTheLastReadingPlace() {
		ChurchSelectDao dao = new ChurchSelectDao(RuntimeEnvironment.getApplication());
		churchChosen(101, "grace-7f3k", 1, "America/New_York");
		// Choosing a second church replaces the first: one row must remain, holding the later
		// theme and timezone.
		churchChosen(102, "bethel-2m9q", 3, "Australia/Sydney");
		assertEquals(1, dao.queryMany().size());
		assertEquals(3, dao.queryArkClient().getHometheme());
		assertEquals("Australia/Sydney", dao.querytimezone());

		Map<String, Integer> channels = new HashMap<String, Integer>();
		channels.put("bethel-2m9q", 1);
		// The same map is written twice, the second time with one more key; the stored channels
		// must equal the map exactly, with no duplicate entry.
		dao.addpush(channels);
		channels.put("bethel-2m9q1021", 1);
		dao.addpush(channels);
		assertEquals(channels, dao.queryPushitems());

		// Before any book is saved, querybook must give an object whose name is null rather than
		// null itself.
		assertNull(dao.querybook().getBookname());
		dao.addonebook("Exodus", "2", "KJV");
		assertEquals("Exodus 2", dao.querybook().getBookname() + " " + dao.querybook().getChapter());

		// addfirsturl comes first and addoneurl after it, and queryurl must return the later URL.
		dao.addfirsturl();
		dao.addoneurl("https://other.example/api/app");
		assertEquals("https://other.example/api/app", dao.queryurl());
	}

	@Test
	public void clientRowsAreAddedUpdatedAndDeletedById() {
		ChurchSelectDao dao = new ChurchSelectDao(RuntimeEnvironment.getApplication());
		ArkClientModel client = new ArkClientModel();
		client.setId(7);
		client.setName("Grace Chapel");
		dao.add(client);
		// The same client inserted through add and then adds makes two rows, so the DAO does not
		// keep ids unique.
		dao.adds(Arrays.asList(client));
		assertEquals(2, dao.queryMany().size());
		client.setName("Grace Chapel North");
		dao.update(client);
		assertEquals("Grace Chapel North", dao.queryMany().get(0).getName());
		dao.delete(7);
		assertEquals(1, dao.queryMany().size());
	}

	@Test
	public void upgradeFromVersionOneCreatesTheBookversionTable() {
		// The file is marked as version 1 before the DAO opens it, so opening it must run an
		// upgrade that adds the bookversion table.
		SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("Melrirel.db", 0, null);
		old.setVersion(1);
		old.close();
		ChurchSelectDao dao = new ChurchSelectDao(RuntimeEnvironment.getApplication());
		dao.addonebookversion("KJV");
		assertEquals("KJV", dao.querybookversion());
	}
}
