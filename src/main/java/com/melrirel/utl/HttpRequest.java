/*
 * Sends blocking GET and form POST requests over HttpURLConnection and turns the JSON answers into
 * model lists. doGet and doPost both open their connection through open, which sets 15-second
 * timeouts, and read the body as UTF-8 through read. Any exception, and any status of 400 or
 * above, becomes "". The array parsers go through array, which turns unparseable text into an
 * empty JSONArray. They then read each element's fields with the opt getters, so a missing field
 * takes that getter's default: "" for strings, 0 for ints, NaN for doubles.
 */
package com.melrirel.utl;

import android.content.Context;

import com.melrirel.model.ArkClientModel;
import com.melrirel.model.Book;
import com.melrirel.model.BookListEmenty;
import com.melrirel.model.Campus;
import com.melrirel.model.ContactModel;
import com.melrirel.model.EventsModel;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.Vimeo;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Blocking HTTP requests (call them off the main thread) and the parsers of their JSON answers.
 * A request that fails, or answers with an error status, gives "". A parser given text that is
 * not its JSON gives an empty list.
 */
public class HttpRequest {

	/**
	 * The context is not kept, and an instance holds no state.
	 */
	public HttpRequest(Context context) {
	}

	public String doGet(String url) {
		try {
			// open only configures the connection; read sends the request when it asks for the
			// status code.
			return read(open(url));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Posts params as form fields.
	 */
	public String doPost(String url, List<NameValuePair> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair param : params) {
				// The '&' goes only between pairs, and URLEncoder turns spaces into '+', so the
				// pairs (q, "a b") and (n, "1") give q=a+b&n=1.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = open(url);
			connection.setRequestMethod("POST");
			// setDoOutput must be set before getOutputStream, or the body cannot be written.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return read(connection);
		} catch (Exception e) {
			return "";
		}
	}

	private HttpURLConnection open(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// The connect and read timeouts are 15000 ms each; when either runs out, the request
		// throws and the caller's catch gives "".
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		return connection;
	}

	private String read(HttpURLConnection connection) throws Exception {
		// The status is checked before getInputStream, which throws for error statuses; the error
		// body is never read.
		if (connection.getResponseCode() >= 400) {
			return "";
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies the body in chunks of up to 4096 bytes until read returns -1 at the end of the
		// stream.
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		in.close();
		// The body is decoded as UTF-8 whatever charset the server names.
		return body.toString("UTF-8");
	}

	/**
	 * Turns "" or any non-array text into an empty array, so each parser loops zero times and
	 * returns an empty list.
	 */
	private static JSONArray array(String json) {
		try {
			return new JSONArray(json);
		} catch (Exception e) {
			return new JSONArray();
		}
	}

	/**
	 * The client list: [{id, name, token, city, country, homepage, menuitemsid, logo, hometheme,
	 * timezone, campus: [{title, street_address, lat, lng}]}].
	 */
	public List<ArkClientModel> analyticJsonByArkClientModels(String json) {
		List<ArkClientModel> list = new ArrayList<ArkClientModel>();
		JSONArray clients = array(json);
		for (int i = 0; i < clients.length(); i++) {
			JSONObject o = clients.optJSONObject(i);
			ArkClientModel one = new ArkClientModel();
			one.setId(o.optInt("id"));
			one.setName(o.optString("name"));
			one.setToken(o.optString("token"));
			one.setCity(o.optString("city"));
			one.setCountry(o.optString("country"));
			one.setHomepage(o.optString("homepage"));
			one.setMenuItemsId(o.optInt("menuitemsid"));
			one.setLogo(o.optString("logo"));
			one.setHometheme(o.optInt("hometheme"));
			one.setTimezone(o.optString("timezone"));
			JSONArray campuses = o.optJSONArray("campus");
			// A missing "campus" array leaves the client's campus list empty instead of failing.
			for (int j = 0; campuses != null && j < campuses.length(); j++) {
				JSONObject c = campuses.optJSONObject(j);
				Campus campus = new Campus();
				campus.setTitle(c.optString("title"));
				campus.setStreet_address(c.optString("street_address"));
				// optDouble gives NaN when lat or lng is missing.
				campus.setLat(c.optDouble("lat"));
				campus.setLng(c.optDouble("lng"));
				one.getCampusList().add(campus);
			}
			list.add(one);
		}
		return list;
	}

	/**
	 * The campuses of ArkCampus: [{id, title, ...}].
	 */
	public List<ContactModel> analyticJsonByContact(String json) {
		List<ContactModel> list = new ArrayList<ContactModel>();
		JSONArray campuses = array(json);
		for (int i = 0; i < campuses.length(); i++) {
			ContactModel one = new ContactModel();
			one.setId(campuses.optJSONObject(i).optInt("id"));
			one.setTitle(campuses.optJSONObject(i).optString("title"));
			list.add(one);
		}
		return list;
	}

	/**
	 * The client's Settings: {logo, menu: [{key, title, icon}]}; every item carries the logo.
	 */
	public List<Leftmenu> analyticJsonByleftmenu(String json) {
		List<Leftmenu> list = new ArrayList<Leftmenu>();
		JSONObject settings;
		try {
			// Settings is a JSON object, not an array, so it is parsed here and not through array.
			settings = new JSONObject(json);
		} catch (Exception e) {
			return list;
		}
		JSONArray menu = settings.optJSONArray("menu");
		for (int i = 0; menu != null && i < menu.length(); i++) {
			Leftmenu one = new Leftmenu();
			one.setMenu(menu.optJSONObject(i).optString("key"));
			one.setTitle(menu.optJSONObject(i).optString("title"));
			one.setIcon(menu.optJSONObject(i).optString("icon"));
			// Each menu item gets a copy of the single top-level logo.
			one.setLogo(settings.optString("logo"));
			list.add(one);
		}
		return list;
	}

	/**
	 * The events: [{id, title, start, tickets, map, file, file_type}].
	 */
	public List<EventsModel> analyticJsonByEventsModels(String json) {
		List<EventsModel> list = new ArrayList<EventsModel>();
		JSONArray events = array(json);
		for (int i = 0; i < events.length(); i++) {
			JSONObject o = events.optJSONObject(i);
			EventsModel one = new EventsModel();
			one.setId(o.optInt("id"));
			one.setTitle(o.optString("title"));
			one.setStart(o.optString("start"));
			one.setTickets(o.optString("tickets"));
			one.setMap(o.optString("map"));
			one.setFile(o.optString("file"));
			one.setFile_type(o.optString("file_type"));
			list.add(one);
		}
		return list;
	}

	/**
	 * The books of ArkBook: [{name, chapters}], chapters being the book's number of chapters.
	 */
	public List<Book> analyticJsonByBook(String json) {
		List<Book> list = new ArrayList<Book>();
		JSONArray books = array(json);
		for (int i = 0; i < books.length(); i++) {
			Book one = new Book();
			one.setBookname(books.optJSONObject(i).optString("name"));
			one.setChapter(books.optJSONObject(i).optInt("chapters"));
			list.add(one);
		}
		return list;
	}

	/**
	 * The verses of search/{book}/{chapter}: [{book, chapter, verse, description, text: {version:
	 * text}}]. A missing description stays null.
	 */
	public List<BookListEmenty> analyticJsonByBookBiblechapters(String json) {
		List<BookListEmenty> list = new ArrayList<BookListEmenty>();
		JSONArray verses = array(json);
		for (int i = 0; i < verses.length(); i++) {
			JSONObject o = verses.optJSONObject(i);
			BookListEmenty one = new BookListEmenty();
			one.setBook(o.optString("book"));
			one.setChapter(o.optInt("chapter"));
			one.setVerse(o.optString("verse"));
			// The null fallback keeps a missing description null instead of turning it into "".
			one.setDescription(o.optString("description", null));
			JSONObject texts = o.optJSONObject("text");
			if (texts != null) {
				Iterator<String> versions = texts.keys();
				while (versions.hasNext()) {
					String version = versions.next();
					// The null fallback makes a version with a null text give null from its
					// getter.
					one.setText(version, texts.optString(version, null));
				}
			}
			list.add(one);
		}
		return list;
	}

	/**
	 * The same answer as analyticJsonByBookBiblechapters, from the other bible host.
	 */
	public List<BookListEmenty> analyticJsonByBookchapters(String json) {
		// Both bible hosts answer in the same verse format, so this delegates unchanged.
		return analyticJsonByBookBiblechapters(json);
	}

	/**
	 * The Vimeo feed: [{title, url, thumbnail_medium, ...}].
	 */
	public List<Vimeo> analyticJsonByVimeo(String json) {
		List<Vimeo> list = new ArrayList<Vimeo>();
		JSONArray videos = array(json);
		for (int i = 0; i < videos.length(); i++) {
			Vimeo one = new Vimeo();
			one.setTitle(videos.optJSONObject(i).optString("title"));
			one.setUrl(videos.optJSONObject(i).optString("url"));
			one.setThumbnail_medium(videos.optJSONObject(i).optString("thumbnail_medium"));
			list.add(one);
		}
		return list;
	}
}
