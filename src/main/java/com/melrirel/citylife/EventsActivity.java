/*
 * Shows a list of events fetched over HTTP, with a slide-out side menu and a popup that filters
 * the events by campus. When a network is present, startup runs as a chain. A settings request
 * feeds handlerleft, which builds the menu and starts the campus request. handlerLoadcontactData
 * then stores the campuses and starts the events request. Finally, handler fills the list and
 * hides the progress bar. Each Runnable only fetches and posts a Bundle keyed "json" to its
 * Handler, so parsing and view updates happen on the main thread. listConData, campusid, view1 and
 * popupWindow are shared by the popup and these handlers.
 */
package com.melrirel.citylife;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ContactModel;
import com.melrirel.model.Contance;
import com.melrirel.model.EventsModel;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.utl.ContanceAdapter;
import com.melrirel.utl.EventsAdapter;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ResourceAsColor")
public class EventsActivity extends FlagNetWork {

	/**
	 * Passed to leftmenu when the settings response arrives, so the side menu is built into this
	 * holder.
	 */
	private SlideHolder mSlideHolder;
	Context packageContext = null;
	private int id;
	private String token;
	private ListView listView;
	HttpRequest httpRequest;
	/**
	 * Replaced on each events response; the item click indexes into it by row position.
	 */
	List<EventsModel> listData;
	private ImageView imgtop;
	private RelativeLayout reltop;
	private TextView texttop, tv1, tv2;
	private PopupWindow popupWindow;
	private ListView lv_group;
	private List<Contance> groups;
	/**
	 * Campus chosen in the popup; 0 stands for "All", and runnableconsel sends the value as the
	 * campus query parameter.
	 */
	private int campusid = 0;
	Handler handler = null;
	private String timezone;
	private Timer timer;
	/**
	 * Campuses from the last campus response; while it is empty, opening the popup starts a new
	 * fetch.
	 */
	private List<ContactModel> listConData = new ArrayList<ContactModel>();
	private ImageView imglogo;
	private Handler handlerLoadcontactData, handlerLoadcontactDataero;
	int height;
	/**
	 * Overlay hidden together with the progress bar once the first events response is handled.
	 */
	private View view;
	/**
	 * Anchor of the last popup, kept so handlerLoadcontactDataero can reopen the popup in the same
	 * place.
	 */
	View view1;
	private ProgressBar chruchselectprogressBar;
	private ChurchSelectDao churchSelectDao;
	Handler handlerleft = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_events);
		Bundle bundle = getIntent().getExtras();
		// id and token come from the starting intent and are sent as COMPANY_ID and API-KEY in
		// every request below.
		id = bundle.getInt("id");
		token = bundle.getString("token");
		view = findViewById(R.id.view);
		churchSelectDao = new ChurchSelectDao(this);

		reltop = (RelativeLayout) findViewById(R.id.reltop);
		texttop = (TextView) findViewById(R.id.texttop);
		try {
			// The title is looked up in the local DAO under "event"; any exception falls back to
			// the fixed text.
			texttop.setText(churchSelectDao.querymenutitle("event"));
		} catch (Exception e) {
			texttop.setText("Events");
		}
		imgtop = (ImageView) findViewById(R.id.imgtop);
		imgtop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view1=v;
				showWindow(v);

			}
		});

		MainViewModel mainViewModel = churchSelectDao.queryColor();

		try {
			// Colors are stored as strings; a value that Color.parseColor rejects leaves the
			// layout's default color.
			reltop.setBackgroundColor(Color.parseColor(mainViewModel
					.getNbgColor()));
		} catch (Exception e) {

		}
		try {
			texttop.setTextColor(Color.parseColor(mainViewModel.getNtxColor()));

		} catch (Exception e) {

		}
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		try {
			// Loads a context for the package named by R.string.page, with its code included.
			packageContext = createPackageContext(getString(R.string.page),
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);

		} catch (PackageManager.NameNotFoundException e1) {

			e1.printStackTrace();
		}

		Tracker easyTracker = EasyTracker.getInstance(this);
		// Reports a screen view named "Events" to analytics.
		easyTracker.set("&cd", "Events");
		
		easyTracker.send(MapBuilder.createAppView().build());
		// Second step of the startup chain: stores the campus list (empty on a parse error), then
		// fetches events for all campuses.
		handlerLoadcontactData = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle bundle = msg.getData();
				String json = bundle.getString("json");
				try {
					listConData = httpRequest.analyticJsonByContact(json);
				} catch (Exception e) {

					listConData = new ArrayList<ContactModel>();

				}
				new Thread(runnable).start();
				

			}

		};
		// Same parsing as handlerLoadcontactData, but it reopens the popup over the saved anchor
		// view1 so the campus entries appear once they arrive. With no campus it stays as it is,
		// since reopening would fetch again.
		handlerLoadcontactDataero = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle bundle = msg.getData();
				String json = bundle.getString("json");
				try {
					listConData = httpRequest.analyticJsonByContact(json);
				} catch (Exception e) {

					listConData = new ArrayList<ContactModel>();

				}
				if (listConData != null && listConData.size() > 0) {
					showWindow(view1);
				}

			}

		};
		// httpRequest and the adapter both get packageContext, which stays null if
		// createPackageContext failed.
		httpRequest = new HttpRequest(packageContext);
		listView = (ListView) findViewById(R.id.listView1);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The slide menu stops intercepting touches while the list moves, so list scrolling is
				// not taken over by the menu, and resumes when the list is idle.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					SlideHolder.setAllowInterceptTouch(true);
					System.out.println("停止...");
					break;

				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					SlideHolder.setAllowInterceptTouch(false);
					System.out.println("正在滑动...");
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					SlideHolder.setAllowInterceptTouch(false);
					System.out.println("开始滚动...");
					break;

				}

			}
		});
		chruchselectprogressBar = (ProgressBar) findViewById(R.id.chruchselectprogressBar);
		// First step of the startup chain: builds the side menu from the settings response with
		// the FontAwesome asset typeface. The campus fetch starts even when building the menu
		// throws, so the events still load.
		handlerleft = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle bundle = msg.getData();
				String json = bundle.getString("json");
				try {
					List<Leftmenu> listleftmenu = httpRequest.analyticJsonByleftmenu(json);
					leftmenu(listleftmenu, id, token, mSlideHolder, packageContext,false,Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf"));

				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
				new Thread(runnablecon).start();

			}
			
			};
		

		// Last step of every events fetch (startup, restart or campus choice). It sets a new
		// adapter built with the stored timezone, and a parse error shows an empty list.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle bundle = msg.getData();
				String json = bundle.getString("json");
				try {
					listData = httpRequest.analyticJsonByEventsModels(json);
				} catch (Exception e) {
					listData = new ArrayList<EventsModel>();
				}
				timezone = churchSelectDao.querytimezone();
				listView.setAdapter(new EventsAdapter(packageContext, listData, timezone));
				chruchselectprogressBar.setVisibility(View.GONE);
				view.setVisibility(View.GONE);

			}

		};

		
		if (isOpenNetwork()) {
			// Only the settings request starts here; the campus and events requests follow through
			// the handlers.
			new Thread(runnableleft).start();
		} else {
			AlertDialog.Builder b = new AlertDialog.Builder(this)

			.setTitle("No internet available").setMessage("setup internet?");
			b.setPositiveButton("Y",

			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					try {
						String sdkVersion = Build.VERSION.SDK;

						Intent intent;
						// Above API 10 the generic wireless-settings action is used; older
						// versions open the settings component directly.
						if (Integer.valueOf(sdkVersion) > Build.VERSION_CODES.GINGERBREAD_MR1) {
							intent = new Intent(
									android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						} else {
							intent = new Intent();
							ComponentName comp = new ComponentName(
									"com.android.settings",
									"com.android.settings.WirelessSettings");
							intent.setComponent(comp);
							intent.setAction("android.intent.action.VIEW");
						}
						startActivity(intent);

					} catch (Exception e) {
						Log.w("", "open network settings failed, please check...");
						e.printStackTrace();
					}

				}
			}).setNegativeButton("No",

			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
					// Declining closes the activity, because nothing on this screen can load
					// without a network.
					EventsActivity.this.finish();
				}
			}).show();
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				EventsModel eventsModel = new EventsModel();
				// Rows and listData share one list, so position picks the tapped event. The bundle
				// carries its id as itemid, the company id and token, and the ticket, map and file
				// fields for EventDetailsActivity.
				if (listData.get(position) != null) {
					eventsModel = listData.get(position);
					Intent it = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("itemid", eventsModel.getId());
					bundle.putInt("id", id);
					bundle.putString("tickets", eventsModel.getTickets());
					bundle.putString("map", eventsModel.getMap());
					bundle.putString("token", token);
					bundle.putString("file", eventsModel.getFile());
					bundle.putString("file_type", eventsModel.getFile_type());
					it.putExtras(bundle);
					it.setClass(EventsActivity.this,
							EventDetailsActivity.class);

					startActivityForResult(it, 1);

				}

			}

		});

	}


	@Override
	protected void onRestart() {
		
		// poll every second until the network is back, then reload the events
		timer = new Timer(true);
		TimerTask task = new TimerTask() {
			public void run() {
				if (isOpenNetwork() ) {

					// The reload always fetches events for all campuses, whatever campusid holds.
					new Thread(runnable).start();
				

					// Cancelling inside the task lets this run finish but stops later runs, so
					// each restart reloads at most once.
					timer.cancel();

				}
			}
		};

		// The first check comes after one second and then one every second; Timer(true) runs on a
		// daemon thread.
		timer.schedule(task, 1000, 1000);
		super.onRestart();
	}

	/**
	 * Stops the network poll of the last restart; the next restart starts a new one.
	 */
	@Override
	protected void onStop() {
		if (timer != null) {
			timer.cancel();
		}
		super.onStop();
	}

	/**
	 * Fetches the client settings for the side menu. If this throws, no message is posted and the
	 * startup chain stops at this step.
	 */
	Runnable runnableleft = new Runnable() {

		@Override
		public void run() {
			try {

				String url = churchSelectDao.queryurl() + "/ArkClients/Settings"
						+ "?API-KEY=" + token + "&COMPANY_ID=" + id;

				String json = httpRequest.doGet(url);

				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("json", json);
				msg.setData(bundle);
				handlerleft.sendMessage(msg);

			} catch (Exception e) {

			}

		}
	}

	;
	/**
	 * Fetches events for all campuses, creating its own ChurchSelectDao to read the base URL.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			ChurchSelectDao churchSelectDao = new ChurchSelectDao(
					EventsActivity.this);
			String url = churchSelectDao.queryurl() + "/ArkEvents" + "?API-KEY="
					+ token + "&COMPANY_ID=" + id;
			String json = httpRequest.doGet(url);

			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("json", json);
			msg.setData(bundle);
			handler.sendMessage(msg);

		}
	};
	/**
	 * Same request as runnable, with campus=campusid added. campusid is read when the thread runs,
	 * so it holds the value set just before the thread was started in the popup click.
	 */
	Runnable runnableconsel = new Runnable() {

		@Override
		public void run() {

			ChurchSelectDao churchSelectDao = new ChurchSelectDao(
					EventsActivity.this);
			
			String url = churchSelectDao.queryurl() + "/ArkEvents" + "?API-KEY="
					+ token + "&COMPANY_ID=" + id +"&campus="+campusid;
			String json = httpRequest.doGet(url);
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("json", json);
			msg.setData(bundle);
			handler.sendMessage(msg);

		}
	};

	/**
	 * runnablecon and runnableconero make the same campus request. runnablecon posts to the
	 * startup handler, while runnableconero posts to the handler that reopens the popup.
	 */
	Runnable runnablecon = new Runnable() {

		@Override
		public void run() {

			ChurchSelectDao churchSelectDao = new ChurchSelectDao(
					EventsActivity.this);
			String url = churchSelectDao.queryurl() + "/ArkCampus/"
					+ "?API-KEY=" + token + "&COMPANY_ID=" + id;
			String json = httpRequest.doGet(url);

			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("json", json);
			msg.setData(bundle);
			handlerLoadcontactData.sendMessage(msg);
		}
	};
	Runnable runnableconero = new Runnable() {

		@Override
		public void run() {

			ChurchSelectDao churchSelectDao = new ChurchSelectDao(
					EventsActivity.this);
			String url = churchSelectDao.queryurl() + "/ArkCampus/"
					+ "?API-KEY=" + token + "&COMPANY_ID=" + id;
			String json = httpRequest.doGet(url);

			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("json", json);
			msg.setData(bundle);
			handlerLoadcontactDataero.sendMessage(msg);
		}
	};
	/**
	 * Rebuilds the campus popup on every call. Any earlier popup is dismissed, and the list starts
	 * with "All" (id 0) followed by one entry for each campus in listConData. The popup is 500 by
	 * 700 pixels and is shown below parent.
	 */
	private void showWindow(View parent) {
		
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 下拉view
		View view = layoutInflater.inflate(R.layout.group_list, null);
		// 初始化控件
		lv_group = (ListView) view.findViewById(R.id.lvGroup);

		// 初始化数据
		groups = new ArrayList<Contance>();
		Contance contanceAll = new Contance();
		contanceAll.setId(0);
		contanceAll.setName("All");
		groups.add(contanceAll);
		// With no campus list yet, the popup shows only "All" while the list is fetched, and
		// handlerLoadcontactDataero reopens it if campuses arrive.
		if (listConData == null || listConData.size() == 0) {

			new Thread(runnableconero).start();

		} else {

			for (int i = 0; i < listConData.size(); i++) {
				Contance c = new Contance();
				c.setId(listConData.get(i).getId());
				c.setName(listConData.get(i).getTitle());
				groups.add(c);
			}
		}
		// 设置适配器
		ContanceAdapter groupAdapter = new ContanceAdapter(this, groups);

		lv_group.setAdapter(groupAdapter);

		// 创建一个PopuWidow对象
		popupWindow = new PopupWindow(view, 500, 700);
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 自适应位置
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// xposright works out to the display width minus the popup width. For a 1080-pixel
		// display: ww = 540 and pw = 250, giving 1080 - 500 = 580. xPos, the centered offset, only
		// goes to the log.
		int ww = manager.getDefaultDisplay().getWidth() / 2;
		int pw = popupWindow.getWidth() / 2;
		int xPos = manager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);
		int xposright = ww * 2 - pw * 2;

		// The offset is relative to the anchor's left edge.
		popupWindow.showAsDropDown(parent, xposright, 0);
		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,

			long arg3) {
				
				// "All" (id 0) reloads every event; any other id loads only that campus. The popup
				// closes at once while handler refills the list.
				campusid = groups.get(position).getId();
				if (groups.get(position).getId() == 0) {
					
					new Thread(runnable).start();
				
				} else {

					new Thread(runnableconsel).start();
				}
				if (popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
				}

			}
		});
	}


}
