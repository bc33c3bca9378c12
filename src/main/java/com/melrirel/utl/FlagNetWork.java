/*
 * Base activity for the screens that carry the client's left menu. onCreate creates the image
 * loader that subclasses use, and isOpenNetwork reports connectivity. leftmenu turns parsed menu
 * items into clickable rows, saves each title through ChurchSelectDao, and maps each item's key to
 * a screen through SCREENS. Every screen opened from the menu gets the same id and token extras.
 */
package com.melrirel.utl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrirel.citylife.AboutsActivity;
import com.melrirel.citylife.AccountSettingsActivity;
import com.melrirel.citylife.BlogView;
import com.melrirel.citylife.BookcontentBibleActivity;
import com.melrirel.citylife.ContactActivity;
import com.melrirel.citylife.EventsActivity;
import com.melrirel.citylife.Googlemapchurch;
import com.melrirel.citylife.GuideOneActivity;
import com.melrirel.citylife.MainView;
import com.melrirel.citylife.NewsActitity;
import com.melrirel.citylife.NewsView;
import com.melrirel.citylife.NotificationsActivity;
import com.melrirel.citylife.PodcastView;
import com.melrirel.citylife.R;
import com.melrirel.citylife.SocialActivity;
import com.melrirel.citylife.StaffActivity;
import com.melrirel.citylife.StaffResources;
import com.melrirel.citylife.VideoViewVimeo;
import com.melrirel.citylife.WebViewActivy;
import com.melrirel.citylife.viewPageActivity;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the screens with the client's left menu.
 */
public class FlagNetWork extends Activity {
	/**
	 * The screen that each menu key opens.
	 */
	private static final Map<String, Class<?>> SCREENS = new HashMap<String, Class<?>>();
	static {
		// The keys must match the "key" values of the Settings menu; an item whose key is not
		// listed here gives a row that only closes the menu.
		SCREENS.put("home", MainView.class);
		SCREENS.put("event", EventsActivity.class);
		SCREENS.put("bible", BookcontentBibleActivity.class);
		SCREENS.put("video", VideoViewVimeo.class);
		SCREENS.put("guideone", GuideOneActivity.class);
		SCREENS.put("staffresources", StaffResources.class);
		SCREENS.put("map", Googlemapchurch.class);
		SCREENS.put("churchselect", viewPageActivity.class);
		SCREENS.put("give", WebViewActivy.class);
		SCREENS.put("staff", StaffActivity.class);
		SCREENS.put("blog", BlogView.class);
		SCREENS.put("news", NewsView.class);
		SCREENS.put("newsa", NewsActitity.class);
		SCREENS.put("social", SocialActivity.class);
		SCREENS.put("notifications", NotificationsActivity.class);
		SCREENS.put("contact", ContactActivity.class);
		SCREENS.put("about", AboutsActivity.class);
		SCREENS.put("podcast", PodcastView.class);
		SCREENS.put("setting", AccountSettingsActivity.class);
	}

	/**
	 * Set in onCreate, so a subclass can use it only after calling super.onCreate.
	 */
	protected ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = new ImageLoader(this);
	}

	/**
	 * True when the active network is connected.
	 */
	public boolean isOpenNetwork() {
		// getActiveNetworkInfo gives null when no network is active, and that counts as not
		// connected.
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Fills the menu panel of slideHolder with one row per item: its icon glyph in typeface, then
	 * its title. Each title is saved under its key. A tap opens the key's screen with id and token
	 * and closes the menu; a key with no screen opens nothing. Every caller passes flag false.
	 */
	public void leftmenu(List<Leftmenu> list, final int id, final String token,
			final SlideHolder slideHolder, Context context, boolean flag, Typeface typeface) {
		ChurchSelectDao churchSelectDao = new ChurchSelectDao(this);
		LinearLayout menu = (LinearLayout) slideHolder.findViewById(R.id.leftmenu);
		// Clearing the panel first means a second call replaces the rows instead of adding more.
		menu.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			// The title is saved under its key whether or not the key has a screen.
			churchSelectDao.addmenutitle(list.get(i).getMenu(), list.get(i).getTitle());
			// Looked up once for each item and captured by the click listener; it is null when the
			// key is not in SCREENS.
			final Class<?> screen = SCREENS.get(list.get(i).getMenu());
			LinearLayout row = new LinearLayout(context);
			// The padding values are raw pixels.
			row.setPadding(20, 20, 20, 20);
			TextView icon = new TextView(context);
			// The icon text is a glyph drawn in the given typeface; MainView passes the bundled
			// fontawesome font.
			icon.setTypeface(typeface);
			icon.setText(list.get(i).getIcon());
			icon.setPadding(0, 0, 20, 0);
			TextView title = new TextView(context);
			title.setText(list.get(i).getTitle());
			row.addView(icon);
			row.addView(title);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (screen != null) {
						Intent intent = new Intent(FlagNetWork.this, screen);
						intent.putExtra("id", id);
						intent.putExtra("token", token);
						startActivity(intent);
					}
					// The menu closes whether or not a screen was opened.
					slideHolder.close();
				}
			});
			menu.addView(row);
		}
	}
}
