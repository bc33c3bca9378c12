/*
 * Shows a list of Vimeo videos with a slide-out side menu. onCreate sets up the views and
 * analytics, then starts two background threads. One fetches the menu settings JSON and posts it
 * to handlerleft, which parses it and builds the menu. The other fetches the video JSON and posts
 * it to handler, which fills the list through VideoListVimeoAdapter. Each handler must be assigned
 * before its thread starts, because the thread reads the field when it posts. The onClick_ methods
 * open other screens, passing on the same id and token, and then close the slide holder.
 */
package com.melrirel.citylife;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.parse.ParseAnalytics;
import com.rss_reader.data.RSSFeed;
import com.rss_reader.sax.RSSHandler;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.VideoModel;
import com.melrirel.model.Vimeo;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.SlideHolder;
import com.melrirel.utl.VideoListVimeoAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoViewVimeo extends FlagNetWork {

	ListView itemlist;
	List<VideoModel> list;
	private SlideHolder mSlideHolder;
	private ChurchSelectDao churchSelectDao;
	public final String tag = "RSSReader";
	private RSSFeed feed = null;
	HttpRequest httpRequest;
	Handler handler ;
	ProgressBar videoProgressBar;
	private String token;
	private int id;
	private ImageView imglogo;
	Context packageContext = null;
	RSSHandler rssHandler;
	/**
	 * Starts as an empty list, so the adapter still gets a non-null list if the first parse
	 * throws.
	 */
	List<Vimeo> listVimeos = new ArrayList<Vimeo>();
	Handler handlerleft = null;
	/**
	 * Runs on a worker thread started at the end of onCreate. It uses httpRequest and handler, so
	 * both must be set before the thread starts. The raw response, which may be null, travels
	 * under the "jsons" key.
	 */
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			String jsons = httpRequest.doGet("https://vimeo.com/api/v2/exampleuser/videos.json");
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("jsons", jsons);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_view);
		httpRequest = new HttpRequest(VideoViewVimeo.this);

		videoProgressBar = (ProgressBar) findViewById(R.id.videolistprogressbar);
		imglogo = (ImageView) findViewById(R.id.logo);
		// The cast only succeeds when the app's Application class is ParseApplication.
		ParseApplication appState = ((ParseApplication) getApplicationContext());

		String logo = appState.getLogo();
		ImageLoader imageLoader = new ImageLoader(VideoViewVimeo.this);
		try {
			// Spaces in the logo URL become %20, e.g. "a b.png" becomes "a%20b.png". Any failure
			// is ignored, including a null logo, which leaves the image view as it is.
			imageLoader.DisplayImage(logo.replace(" ", "%20"), imglogo);
		} catch (Exception e) {

		}

		// 利用GA的easyTracker 功能報點
		EasyTracker myTracker = EasyTracker.getInstance(VideoViewVimeo.this);
		// "&cd" sets the screen name, so the app-view hit sent next is recorded under "Vimeo".
		myTracker.set("&cd", "Vimeo");
		// 發送 AppView
		myTracker.send(MapBuilder.createAppView().build());

		itemlist = (ListView) findViewById(R.id.itemlist);
		churchSelectDao = new ChurchSelectDao(VideoViewVimeo.this);
		httpRequest = new HttpRequest(VideoViewVimeo.this);

		itemlist.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {

				case OnScrollListener.SCROLL_STATE_IDLE:
					// setAllowInterceptTouch is called on the class, not on mSlideHolder. The
					// slide holder may take touches again only once the list has come to rest.
					SlideHolder.setAllowInterceptTouch(true);
					System.out.println("\u0363\u05b9...");
					break;

				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					// While the finger drags or the list flings, the slide holder is stopped from
					// taking the gesture, so scrolling does not open the menu.
					SlideHolder.setAllowInterceptTouch(false);
					break;

				case OnScrollListener.SCROLL_STATE_FLING:
					SlideHolder.setAllowInterceptTouch(false);
					break;
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}
		});

		// If the package named by R.string.page is not found, packageContext stays null, and
		// leftmenu and the adapter receive that null.
		try {
			packageContext = createPackageContext(getString(R.string.page),
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		Bundle bundle = this.getIntent().getExtras();
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		// This assumes the activity was started with extras. With no extras, bundle is null and
		// this line throws. A missing "id" reads as 0 and a missing "token" as null.
		id = bundle.getInt("id");
		token = bundle.getString("token");
		Map<String, String> dimensions = new HashMap<String, String>();
		dimensions.put("Client", String.valueOf(id));
		dimensions.put("Page", "Video View");
		// Logs a Parse "Stats" event tagged with the client id and this page.
		ParseAnalytics.trackEvent("Stats", dimensions);

		Runnable runnableleft = new Runnable() {

			@Override
			public void run() {
				// The settings request adds the token as API-KEY and the id as COMPANY_ID to the
				// base URL from churchSelectDao.
				String json = httpRequest.doGet(churchSelectDao.queryurl()
						+ "/ArkClients/Settings?API-KEY=" + token
						+ "&COMPANY_ID=" + id);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handlerleft.sendMessage(msg);
			}
		};

		// menu的handler
		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String json = data.getString("json");
				try {

					// 解析json
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);

					// The font is loaded from assets again each time a menu message arrives. Any
					// parse or menu error is only logged, and no menu is built.
					leftmenu(listmenu, id, token, mSlideHolder, packageContext, false,
							Typeface.createFromAsset(getAssets(),
									"fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};

		// This is started only after handlerleft is assigned above. Otherwise the worker could
		// call sendMessage on a null field.
		new Thread(runnableleft).start();

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				String json = data.getString("jsons");
				try {
					// If parsing throws, listVimeos keeps its earlier value. The progress bar is
					// still hidden and the list shows whatever that value holds.
					listVimeos = httpRequest.analyticJsonByVimeo(json);
				} catch (Exception e) {
				}
				videoProgressBar.setVisibility(View.GONE);
				// The adapter gets the screen width in pixels, taken from the default display,
				// together with the parsed videos.
				itemlist.setAdapter(new VideoListVimeoAdapter(packageContext,
						getWindowManager().getDefaultDisplay().getWidth(),
						listVimeos));

				// Scrolls the newly set list back to its first item.
				itemlist.setSelection(0);
			}
		};

		new Thread(runnable).start();
	}

	/**
	 * Formats a count of seconds as HH:MM:SS. Integer division happens before the value is stored
	 * as a double, so no fractions appear. For example, 3725 gives 1 hour, 2 minutes and 5
	 * seconds, which becomes "01:02:05".
	 */
	String secondToTime(int duration) {
		DecimalFormat df = new DecimalFormat("#.####");
		double hours;
		double minutes;
		double seconds;
		String Hours, Minutes, Seconds;
		hours = duration / (3600);
		minutes = duration % 3600 / 60;
		seconds = duration % 60;

		// Values from 1 to 9 get a leading zero and 0 becomes "00". Anything else is printed as it
		// is, e.g. 36000 seconds gives hours "10", and a negative input keeps its minus sign.
		if (hours < 10 && hours > 0) {
			Hours = "0" + df.format(hours);
		} else if (hours == 0) {
			Hours = "00";
		} else {
			Hours = df.format(hours);
		}
		if (minutes < 10 && minutes > 0) {
			Minutes = "0" + df.format(minutes);
		} else if (minutes == 0) {
			Minutes = "00";
		} else {
			Minutes = df.format(minutes);
		}
		if (seconds < 10 && seconds > 0) {
			Seconds = "0" + df.format(seconds);
		} else if (seconds == 0) {
			Seconds = "00";
		} else {
			Seconds = df.format(seconds);
		}
		return Hours + ":" + Minutes + ":" + Seconds;
	}

	public void onClick_Home(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, MainView.class);
		// Request code 1 is used for every screen opened with startActivityForResult in this
		// class.
		startActivityForResult(intent, 1);
		try {
			// Errors are swallowed, so a null or failing slide holder does not stop the
			// navigation.
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Give(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, WebViewActivy.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Staff(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, StaffActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Blog(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, BlogView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_News(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, NewsView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_NewsA(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		// Here the slide holder is closed both before and after the next screen is started.
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, NewsActitity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Social(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, SocialActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Notifications(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, NotificationsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Contact(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, ContactActivity.class);
		// Uses startActivity, so, unlike most handlers here, no result comes back.
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_About(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, AboutsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Video(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		// Opens a fresh instance of this same screen, which fetches both the menu and the video
		// list again.
		intent.setClass(VideoViewVimeo.this, VideoViewVimeo.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Podcast(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, PodcastView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Events(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, EventsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_gotoChurchSelects(View view) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, viewPageActivity.class);
		// Starts the selection screen with startActivity, so no result comes back.
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Setting(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(VideoViewVimeo.this, AccountSettingsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

}
