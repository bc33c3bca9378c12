/*
 * Shows one Bible chapter in a WebView and lets the reader change the font size and the
 * translation. onCreate reads the book, chapter, id and token extras, then starts two worker
 * threads: one fetches the chapter as JSON and posts it to handler, the other fetches side-menu
 * settings and posts them to handlerleft. Both handlers run on the main thread, where they update
 * views. The parsed verses are kept in listData, which the font buttons and the translation popup
 * re-render through converStringnew (first available version per verse) or converString (one named
 * version), with px and versionname carrying the current size and choice between renders.
 */
package com.melrirel.citylife;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.BookListEmenty;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.CalendarView;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.GroupAdapter;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BookcontentBibleActivity extends FlagNetWork {

	private CalendarView calendar;
	private TextView calendarCenter;
	private ImageButton calendarLeft;
	private ImageButton calendarRight;
	private SimpleDateFormat format;
	private String time;
	private HttpRequest httpRequest;
	private Context mContext;
	private Handler handler;
	private Handler handlerleft;
	private WebView webviewbook;
	/**
	 * Verses of the chapter on screen. Replaced on the main thread by handler and read by the font
	 * buttons and the popup; it starts empty, so a re-render before the fetch returns yields an
	 * empty page.
	 */
	private List<BookListEmenty> listData = new ArrayList<BookListEmenty>();
	/**
	 * Defaults used when the extras leave these out; the fetch also turns chapter 0 into 1 and a
	 * null or empty book into Genesis.
	 */
	private int chapter = 1;
	private String book = "Genesis";
	private ProgressBar progressBar1;
	private TextView texttopmenu;
	private RelativeLayout relbookname;
	private TextView tvtitle;
	private TextView textbookname;
	private SlideHolder mSlideHolder;
	private ImageView imgSetting;
	private String token;
	private int id;
	private ChurchSelectDao churchSelectDao;
	List<Leftmenu> listmenu = new ArrayList<Leftmenu>();
	private View top_title;
	/**
	 * Base font size for rendering: verse text uses px and verse numbers px - 1. It starts at 3
	 * and each button press moves it by one with no bound.
	 */
	private int px = 3;
	/**
	 * The version chosen in the popup, or null before a choice.
	 */
	private String versionname;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bookcontent);
		try {
			// If the package named by R.string.page isn't found, the exception is swallowed,
			// mContext stays null and that null is passed to HttpRequest.
			mContext = createPackageContext(getString(R.string.page),
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e1) {
		}
		httpRequest = new HttpRequest(mContext);
		// The activity needs extras: with none, getExtras returns null and the next line throws.
		Bundle bundle = getIntent().getExtras();
		id = bundle.getInt("id");
		token = bundle.getString("token");
		try {
			// getString returns null for a missing key rather than throwing, so a null book
			// reaches the fetch, which replaces it with Genesis.
			book = bundle.getString("book");
		} catch (Exception e) {
		}
		try {
		// getInt returns 0 for a missing key; the fetch maps 0 to chapter 1.
		chapter = bundle.getInt("position");
		} catch (Exception e) {
		}
		EasyTracker tracker = EasyTracker.getInstance(this);
		// 设置统计的屏幕名称
		tracker.set("&cd", "BibleReading");
		// 发送应用程序视图。
		tracker.send(MapBuilder.createAppView().build());
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		Button butfontsizeup = (Button) findViewById(R.id.butfontsizeup);
		textbookname = (TextView) findViewById(R.id.textbookname);
		relbookname = (RelativeLayout) findViewById(R.id.relbookname);
		Button butfontsizedown = (Button) findViewById(R.id.butfontsizedown);
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		webviewbook = (WebView) findViewById(R.id.webviewbook);
		imgSetting = (ImageView) findViewById(R.id.imgSetting);
		imgSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlideHolder.open();
			}
		});
		relbookname.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										Bundle bundle = new Bundle();
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.putExtras(bundle);
										intent.setClass(
												BookcontentBibleActivity.this,
												BookListtwoActivity.class);
										// Request code 1 marks the result from the book list; the
										// bundle sent is empty, so that screen gets no current
										// book or chapter.
										startActivityForResult(intent, 1);
									}
								});
		texttopmenu = (TextView) findViewById(R.id.texttopmenu);

		texttopmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWindow(v);
			}
		});

		butfontsizeup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				px = px + 1;
				// Re-renders listData without a new fetch. Until a version is picked each verse
				// shows its first non-null version; afterwards the picked one. Example: px 3
				// becomes 4, so verse numbers get size '3px' and text '4px'.
				String converString = versionname == null ? converStringnew(listData, px) : converString(listData, versionname, px);
				webviewbook.loadData(converString, "text/html", "UTF-8");
			}
		});

		butfontsizedown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No lower bound: three presses from 3 give px 0, and verse numbers are then
				// written with size '-1px'.
				px = px - 1;
				String converString = versionname == null ? converStringnew(listData, px) : converString(listData, versionname, px);
				webviewbook.loadData(converString, "text/html", "UTF-8");
			}
		});
		// Runs on a worker thread, so the network call stays off the main thread; the result goes
		// back through handler.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				String json = "";
				if (book == null || book.equals("")) {
					book = "Genesis";
				}
				if (chapter == 0) {
					chapter = 1;
				}
				try {
					// The book is form-encoded into the path, so spaces become plus signs: book
					// "Song of Solomon", chapter 2 gives a path ending in
					// /search/Song+of+Solomon/2/.
					json = httpRequest
							.doGet("http://bible-service.example/api/bible/search/"
									+ URLEncoder.encode(book)
									+ "/"
									+ chapter
									+ "/?API-KEY=YOUR_API_KEY&COMPANY_ID=YOUR_COMPANY_ID");
				} catch (Exception e) {
					// On failure json stays the empty string and is still posted, so the handler
					// always runs and the progress bar is always hidden.
					e.printStackTrace();
				}
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				// handler is read here, when the thread runs; it is assigned below before the
				// thread starts, so it is not null at this point.
				handler.sendMessage(msg);
			}
		};
		// Created on the main thread, so handleMessage runs there and may touch views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					// If parsing throws, the assignment doesn't happen and listData keeps its
					// earlier value, at first the empty list.
					listData = httpRequest.analyticJsonByBookchapters(json);
				} catch (Exception e) {
				}
				// A null result becomes an empty list so converStringnew and later re-renders can
				// call size() safely.
				if (listData == null) {
					listData = new ArrayList<BookListEmenty>();
				}
			String converString = converStringnew(listData, px);
				progressBar1.setVisibility(View.GONE);
				webviewbook.loadData(converString, "text/html", "UTF-8");
				try {
					// Title comes from the first verse's book and chapter; with an empty list
					// get(0) throws, the exception is caught and the title is left as it was.
					textbookname.setText(listData.get(0).getBook() + " "
							+ listData.get(0).getChapter());
				} catch (Exception e) {
				}
				// The label reads AMP whatever is stored in versionname; the page above was built
				// by converStringnew, which tries AMP first for each verse.
				texttopmenu.setText("AMP");
			}
		};
		// Started only after handler is assigned, which run() relies on.
		new Thread(runnable).start();
		// Must exist before runnableleft starts, because its run() calls queryurl on it.
		churchSelectDao= new ChurchSelectDao(this);
		Runnable runnableleft = new Runnable() { // 创建一个Runnable子类对象
					@Override
					public void run() {
						// Settings URL is the base from churchSelectDao plus a fixed path, with
						// token and id as query parameters.
						String json = httpRequest
								.doGet(churchSelectDao.queryurl()+"/ArkClients/Settings?API-KEY=" + token
										+ "&COMPANY_ID=" + id);
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("json", json);
						msg.setData(data);
						handlerleft.sendMessage(msg);
					}
				};
		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					// Any exception in this block, from parsing, from get(0) on an empty list or
					// from loading the font asset, is caught and logged under tag eee, and the
					// steps after it are skipped.
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
					ImageView logoimg = (ImageView) findViewById(R.id.logo);
					imageLoader.DisplayImage(listmenu.get(0).getLogo(), logoimg);
					leftmenu(listmenu, id, token, mSlideHolder, mContext,
							false,Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		
		
		// Started only after handlerleft is assigned, which its run() relies on.
		new Thread(runnableleft).start();
	}

	/**
	 * Verse text goes into HTML, so it is encoded first: "<b>" becomes "&lt;b&gt;". Null becomes
	 * the literal text "null" instead of throwing.
	 */
	private static String escapeHtml(Object value) {
		return value == null ? "null" : TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * Builds the HTML for listData, one block per verse: the verse number in bold at size pxs - 1,
	 * then text at size pxs, then two line breaks. An empty list gives the empty string.
	 */
	private String converStringnew(List<BookListEmenty> listData2, int pxs) {
		String converString = "";
		for (int i = 0; i < listData2.size(); i++) {
			// Each verse independently takes the first non-null version in the order AMP, ASV,
			// BENG, CEV, DARBY, ESV, KJV, MKJV, MSG, NASB, NIV, NKJV, NLT, NRSV, WEB, YLT.
			// Example: AMP null, KJV and NIV set picks KJV. A verse with every version null adds
			// nothing.
			if (listData2.get(i).getAMP() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse())
						+ "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getAMP()) + "</font> <br><br> ";
			}else if (listData2.get(i).getASV() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse()) + "</font> </strong> ";
				converString += "<font size='" +pxs + "px' >"
						+ escapeHtml(listData2.get(i).getASV()) + "<br><br>";
			} else if (listData2.get(i).getBENG() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse()) + "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getBENG()) + "<br><br>";
			} else
			if (listData2.get(i).getCEV() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse()) + "</strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getCEV()) + "<br><br>";
			} else
			if (listData2.get(i).getDARBY() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse())
						+ "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getDARBY()) + "<br><br>";
			} else
			if (listData2.get(i).getESV() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse())
						+ "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getESV()) + "<br><br>";
			} else
			if (listData2.get(i).getKJV() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse())
						+ "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getKJV()) + "<br><br>";
			} else
			if (listData2.get(i).getMKJV() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse())
						+ "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getMKJV()) + "<br><br>";
			} else
			if (listData2.get(i).getMSG() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse())
						+ "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getMSG()) + "<br><br>";
			} else
			if (listData2.get(i).getNASB() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse())
						+ "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getNASB()) + "<br><br>";
			} else
			if (listData2.get(i).getNIV() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse())
						+ "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getNIV()) + "<br><br>";
			} else
			if (listData2.get(i).getNKJV() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse())
						+ "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getNKJV()) + "<br><br>";
			} else
			if (listData2.get(i).getNLT() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse())
						+ "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getNLT()) + "<br><br>";
			} else
			if (listData2.get(i).getNRSV() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse())
						+ "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getNRSV()) + "<br><br>";
			} else
			if (listData2.get(i).getWEB() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse())
						+ "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getWEB()) + "<br><br>";
			} else
			if (listData2.get(i).getYLT() != null) {
				converString += "<strong><font size='" + (pxs - 1)
						+ "px' >" + escapeHtml(listData2.get(i).getVerse())
						+ "</font> </strong> ";
				converString += "<font size='" + pxs + "px' >"
						+ escapeHtml(listData2.get(i).getYLT()) + "<br><br>";
			}
		}
		return converString;
	}

	/**
	 * Builds the HTML for listData using only the version named by versionname, with the same
	 * layout as converStringnew: bold number at size pxs - 1, text at pxs.
	 */
	private String converString(List<BookListEmenty> listData2,
			String versionname, int pxs) {
		String converString = "";
		for (int i = 0; i < listData2.size(); i++) {
			// This is checked for every verse, but versionname doesn't change inside the loop, so
			// all verses take the same branch.
			if (versionname != null && !versionname.equals("")) {
				// A name matching no branch adds nothing for that verse. A matching version whose
				// value is null renders as the text "null" through escapeHtml.
				if (versionname.equals("AMP")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getAMP()) + "</font> <br><br> ";
				} else if (versionname.equals("AMP")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getAMP()) + "</font> <br><br> ";
					converString += escapeHtml(listData2.get(i).getAMP()) + "<br><br>";
				} else if (versionname.equals("ASV")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getASV()) + "</font> <br><br> ";
				} else if (versionname.equals("BENG")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getBENG()) + "</font> <br><br> ";
				} else if (versionname.equals("CEV")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getCEV()) + "</font> <br><br> ";
				} else if (versionname.equals("DARBY")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getDARBY()) + "</font> <br><br> ";
				} else if (versionname.equals("ESV")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getESV()) + "</font> <br><br> ";
				} else if (versionname.equals("KJV")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getKJV()) + "</font> <br><br> ";
				} else if (versionname.equals("MKJV")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getMKJV()) + "</font> <br><br> ";
				} else if (versionname.equals("MSG")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getMSG()) + "</font> <br><br> ";
				} else if (versionname.equals("NASB")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getNASB()) + "</font> <br><br> ";
				} else if (versionname.equals("NIV")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getNIV()) + "</font> <br><br> ";
				} else if (versionname.equals("NKJV")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getNKJV()) + "</font> <br><br> ";
				} else if (versionname.equals("NLT")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getNLT()) + "</font> <br><br> ";
				} else if (versionname.equals("NRSV")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getNRSV()) + "</font> <br><br> ";
				} else if (versionname.equals("WEB")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getWEB()) + "</font> <br><br> ";
				} else if (versionname.equals("YLT")) {
					converString += "<strong><font size='" + (pxs - 1)
							+ "px' >" + escapeHtml(listData2.get(i).getVerse())
							+ "</font> </strong> ";
					converString += "<font size='" + pxs + "px' >"
							+ escapeHtml(listData2.get(i).getYLT()) + "</font> <br><br> ";
				}
			} else {
				// With no version named, each verse is written as plain number, two spaces and AMP
				// text, with one line break and no font sizing.
				converString += escapeHtml(listData2.get(i).getVerse()) + "  ";
				converString += escapeHtml(listData2.get(i).getAMP()) + "<br>";
			}
		}
		return converString;
	}

	private View view;
	private List<String> groups;
	private PopupWindow popupWindow;
	private ListView lv_group;
	/**
	 * Shows the translation picker below parent. Picking an item re-renders the chapter in that
	 * version and stores the choice in versionname.
	 */
	private void showWindow(View parent) {
		// The view, list, adapter and popup are built only on the first call and reused
		// afterwards; later calls only reapply settings and show the popup.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.group_list, null);
			lv_group = (ListView) view.findViewById(R.id.lvGroup);
			groups = new ArrayList<String>();
			groups.add("AMP");
			groups.add("ASV");
			groups.add("BENG");
			groups.add("CEV");
			groups.add("DARBY");
			groups.add("ESV");
			groups.add("KJV");
			groups.add("MKJV");
			groups.add("MSG");
			groups.add("NASB");
			groups.add("NIV");
			groups.add("NKJV");
			groups.add("NLT");
			groups.add("NRSV");
			groups.add("WEB");
			groups.add("YLT");
			// 自定义适配器
			GroupAdapter groupAdapter = new GroupAdapter(this, groups);
			lv_group.setAdapter(groupAdapter);
			// 声明一个弹出框
			popupWindow = new PopupWindow(view, 500, 700);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Together with setOutsideTouchable, a background drawable lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int ww = manager.getDefaultDisplay().getWidth() / 2;
		int pw = popupWindow.getWidth() / 2;
		// xPos is only logged; the offset used for showing is xposright.
		int xPos = manager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);
		// Equals roughly screen width minus popup width, as an offset from the anchor's left edge.
		// Example: screen width 1081 gives ww 540 and pw 250, so the offset is 1080 - 500 = 580.
		int xposright = ww * 2 - pw * 2;
		popupWindow.showAsDropDown(parent, xposright, 0);
		// A new listener replaces the old one on each call, so only one listener is active at a
		// time.
		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(BookcontentBibleActivity.this,
						groups.get(position), 1000).show();

				progressBar1.setVisibility(View.GONE);
				// Re-renders the data already loaded at the current px; no new fetch is made for
				// the new version.
				webviewbook.loadData(converString(listData,groups.get(position),px),
						"text/html", "UTF-8");
				texttopmenu.setText(groups.get(position));
				// Stored so later font-size presses go through converString with this version
				// instead of converStringnew.
				versionname = groups.get(position);
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
	}
}
