/*
 * Shows one chapter of a book as HTML in a WebView, using the book name and chapter passed in the
 * launching intent's extras. onCreate wires up the listeners and builds three background
 * runnables; each does a blocking HTTP GET on a new thread and posts the JSON string in a Bundle
 * to its own Handler, which parses it on the main thread. The chapter handler renders the verse
 * list through converStringnew and records book, chapter and version through ChurchSelectDao. The
 * next and previous handlers fetch a book list and relaunch this activity with new extras,
 * finishing the current one. The font buttons and the version popup re-render the already loaded
 * verses without a new request, and a vertical swipe on the WebView hides or shows the control
 * buttons.
 */
package com.melrirel.citylife;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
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
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Book;
import com.melrirel.model.BookListEmenty;
import com.melrirel.model.ContactModel;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.CalendarView;
import com.melrirel.utl.GestureGridView;
import com.melrirel.utl.GroupAdapter;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields below are read and written by the main-thread handlers and click listeners, but the
 * chapter runnable also writes book and chapter from its worker thread when it applies the Genesis
 * 1 defaults.
 */
@SuppressLint("NewApi")
public class BookcontentActivity extends Activity {
	/**
	 * Built from mContext in onCreate; it does every GET in this screen and parses both the
	 * chapter JSON and the book-list JSON.
	 */
	private HttpRequest httpRequest;
	private WebView webviewbook;
	private TextView tvtitle,textbooktop;
	private View top_title;
	private int dHeight;
	private static String TAG = "ZzL";
	/**
	 * The relaunch intents built by the navigation handlers carry only position, book and version,
	 * so a relaunched instance reads the Bundle defaults here: 0 for id and null for token.
	 */
	private int id;
	private String token;
	/**
	 * Verses of the loaded chapter, replaced only by the main chapter handler; the font buttons
	 * and the version popup re-render from this list instead of fetching again.
	 */
	private List<BookListEmenty> listData = new ArrayList<BookListEmenty>();
	/**
	 * Book list from the book-list request, where each Book gives a name and a chapter count; both
	 * navigation handlers overwrite it on every response.
	 */
	private List<Book> listDatabook = new ArrayList<Book>();
	private List<ContactModel> listConData = new ArrayList<ContactModel>();

	private Handler handler;
	Handler handlerbook;
	Handler handlerbookup;
	/**
	 * Chapter numbers start at 1. A missing "position" extra reads as 0, which the chapter
	 * runnable turns into 1 before building the request.
	 */
	private int chapter = 1;
	/**
	 * Font size used for verse text, while verse numbers use px - 1. At the starting value 3, text
	 * is size 3 and numbers size 2. The buttons change it by one with no bound, so three taps on
	 * the shrink button make text 0 and numbers -1.
	 */
	private int px = 3;
	private Runnable runnable;
	/**
	 * booktop is the header text, the book name plus a space and the chapter, for example "John
	 * 3".
	 */
	private String book = "", booktop = "";
	private ChurchSelectDao churchSelectDao;
	private ProgressBar progressBar1;
	private Context mContext;
	private RelativeLayout relbookname;
	private SlideHolder mSlideHolder;
	List<Leftmenu> listmenu = new ArrayList<Leftmenu>();
	// 版本
	private Button version;
	// 选择版本
	private PopupWindow popupWindow;
	private ListView lv_group;
	private ImageView imagedownchapter,imageupchapter;
	private List<String> groups;
	private View view;
	private int campusid,sumchapter;
	/**
	 * Chooses which text column converStringnew shows. onCreate defaults it to "AMP" and the
	 * version popup replaces it.
	 */
	private String versionString;
	private ViewFlipper flipper1 = null;
	private GestureGridView gridView = null;
	private GestureDetector gestureDetector = null;

	private int weeksOfMonth = 0;
	private SpecialCalendar sc = null;
	private CalendarView calendar;
	private ImageButton calendarLeft;
	private ImageButton calendarRight;
	private TextView calendarCenter;
	private int selectPostion = 0;
	private int verticalMinDistance = 20;
	// 最小的滑动速度
	private int minVelocity = 0;
	/**
	 * Touch coordinates: x1 and y1 are taken on ACTION_DOWN and x2 and y2 on ACTION_UP, and only
	 * the vertical difference is used.
	 */
	float x1 = 0;
	float x2 = 0;
	float y1 = 0;
	float y2 = 0;
	
	/**
	 * True while the control buttons are visible. Each swipe direction checks it, so a second
	 * swipe the same way starts no animation.
	 */
	private Boolean flagshow = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: the chapter handler is assigned before the thread that posts to
		// it starts at the end of this method, and the navigation handlers exist before any click
		// can start their threads.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bookcontents);
		try {
			// If the package named by R.string.page is not found, the exception is swallowed and
			// mContext stays null. It is later passed to HttpRequest and used to start activities.
			mContext = createPackageContext(getString(R.string.page),
					CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The intent must carry extras, because bundle is dereferenced directly with no null
		// check.
		Bundle bundle = getIntent().getExtras();
		id =bundle.getInt("id");
		token =bundle.getString("token");
		try {
			// Bundle.getString returns null for a missing key rather than throwing. A null or
			// empty book is later replaced by "Genesis" in the chapter runnable.
			book = bundle.getString("book");
			
		} catch (Exception e) {
		}
		try {
			chapter = bundle.getInt("position");
		} catch (Exception e) {
		}
		// Sends a screen view named "Book" to the analytics tracker each time this screen is
		// created.
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.set("&cd", "Book");
		easyTracker.send(MapBuilder.createAppView().build());
		try {
			 // Built before the background defaults apply, so with no "book" or "position" extra
			 // the header reads "null 0" even though Genesis 1 is then fetched.
			 booktop=book+" "+chapter;
		} catch (Exception e) {
		}
		
		httpRequest = new HttpRequest(mContext);
		churchSelectDao=new ChurchSelectDao(this);
		id =bundle.getInt("id");
		versionString =bundle.getString("version");
		// The literal text "null" is treated the same as a missing extra. After this step
		// versionString is never null, but an empty "version" extra stays empty.
		if(versionString==null||versionString.equals("null")){
			versionString="AMP";
		}
		
		token =bundle.getString("token");

		relbookname = (RelativeLayout) this.findViewById(R.id.relbookname);
		progressBar1 = (ProgressBar) this.findViewById(R.id.progressBar1);
		textbooktop = (TextView) this.findViewById(R.id.textbookname);
		textbooktop.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		imageupchapter=(ImageView) this.findViewById(R.id.imageupchapter);
		imagedownchapter=(ImageView) this.findViewById(R.id.imagedownchapter);
		final Button butfontsizeup = (Button) this
				.findViewById(R.id.butfontsizeup);
		final Button butfontsizedown = (Button) this
				.findViewById(R.id.butfontsizedown);
		version = (Button) this.findViewById(R.id.version);
		try {
			textbooktop.setText(booktop);
		} catch (Exception e) {
		}
		
		if(versionString!=null){
			version.setText(versionString);
			
		}else {
			if(versionString!=null&&!versionString.equals("")){
				version.setText(versionString);
			}
		}
		
        
		// Tapping the book-name bar opens the book list with an empty bundle. Because it starts
		// from mContext, which is not an Activity, the NEW_TASK flag is added.
		relbookname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(bundle);
				intent.setClass(mContext, BookListtwoActivity.class);
				mContext.startActivity(intent);
			}
		});
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		

		webviewbook = (WebView) findViewById(R.id.webviewbook);
		webviewbook.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webviewbook.setVerticalScrollBarEnabled(false);//取消 垂直指示条
		webviewbook.setVerticalScrollbarOverlay(false);
		webviewbook.setHorizontalScrollBarEnabled(false);//取消 水平指示条
		webviewbook.setHorizontalScrollbarOverlay(false);
		
		
		 // Moves from its own position down by one full height; animationSet1 pairs it with a fade
		 // to transparent to hide the buttons.
		 TranslateAnimation mShowAction = new TranslateAnimation(
	                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
	                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
	                Animation.RELATIVE_TO_SELF, 1.0f);
	        mShowAction.setDuration(500);
	        // Starts one full height below and slides back into place; animationSet2 pairs it with
	        // a fade-in to show the buttons.
	        TranslateAnimation mHiddenAction = new TranslateAnimation(
	                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
	                0.0f, Animation.RELATIVE_TO_SELF, 1,
	                Animation.RELATIVE_TO_SELF, 0.0f);
	        mHiddenAction.setDuration(500);
		
		
	        AlphaAnimation alphaAnimationshow = new AlphaAnimation( 0.01f, 1.0f );
	        alphaAnimationshow.setDuration(500);//设置动画持续时间
	        AlphaAnimation alphaAnimationhidden = new AlphaAnimation( 1.0f, 0.0f );
	        alphaAnimationhidden.setDuration(500);//设置动画持续时间
		 // Passing true makes the two animations in the set share one interpolator.
		 AnimationSet animationSet1 = new AnimationSet(true);
		 animationSet1.addAnimation(alphaAnimationhidden);
		 animationSet1.addAnimation(mShowAction);
		 
	        
		 AnimationSet animationSet2 = new AnimationSet(true);
		 animationSet2.addAnimation(alphaAnimationshow);
		 animationSet2.addAnimation(mHiddenAction);
		 
		// 上滑隐藏按钮，下滑显示按钮
		webviewbook.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					x1=event.getX();
					y1=event.getY();
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					x2 = event.getX();
		            y2 = event.getY();
		            // A finger that moves up more than 50 px hides the buttons. For example, down
		            // at y=400 and up at y=320 gives 80. A move of 50 px or less either way
		            // changes nothing.
		            if(y1 - y2 > 50) {
		            	if(flagshow){
		            		flagshow=false;
		            		imagedownchapter.startAnimation(animationSet1); 
		            		imageupchapter.startAnimation(animationSet1); 
			            	butfontsizedown.startAnimation(animationSet1); 
			            	butfontsizeup.startAnimation(animationSet1); 
			            	version.startAnimation(animationSet1);
			            	butfontsizedown.setVisibility(View.GONE);
			            	butfontsizeup.setVisibility(View.GONE);
			            	version.setVisibility(View.GONE);
			            	imagedownchapter.setVisibility(View.GONE);
			            	imageupchapter.setVisibility(View.GONE);
		            	}
		            } else if(y2 - y1 > 50) {
		            	if(!flagshow){
		            		flagshow=true;
		            		butfontsizedown.startAnimation(animationSet2);
		            		butfontsizeup.startAnimation(animationSet2); 
		            		version.startAnimation(animationSet2);
		            		imagedownchapter.startAnimation(animationSet2);
		            		imageupchapter.startAnimation(animationSet2);
			            	butfontsizedown.setVisibility(View.VISIBLE);
			            	butfontsizeup.setVisibility(View.VISIBLE);
			            	version.setVisibility(View.VISIBLE);
			            	imagedownchapter.setVisibility(View.VISIBLE);
			            	imageupchapter.setVisibility(View.VISIBLE);
		            	}
		            } 
              }
				// Returning false leaves the event unconsumed, so the WebView still scrolls
				// normally.
				return false;
			}
		});
        
		
		//下一章
		Runnable runnablebook = new Runnable() {
			@Override
			public void run() {
				String json = "";
				try {
					json = httpRequest.doGet("http://dashboard.example/api/bible/ArkBook?API-KEY=YOUR_API_KEY&COMPANY_ID=YOUR_COMPANY_ID");
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handlerbook.sendMessage(msg);
			}
		};
		// Runs on the main thread because this Handler is created there. It finds the current book
		// by its exact name and moves forward. If no name matches, nothing happens.
		handlerbook = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				listDatabook = httpRequest.analyticJsonByBook(json);
				if (listDatabook == null) {
					listDatabook = new ArrayList<Book>();
				}
				List<Book> listData = listDatabook;
				for (int i = 0; i < listData.size(); i++) {
					if (listData.get(i).getBookname().equals(book)) {
						 // Stays in the same book while the next chapter is within the book's
						 // chapter count. For example, with 50 chapters, chapter 49 goes to 50,
						 // and chapter 50 moves to chapter 1 of the next list entry.
						 if((chapter+1)<=listData.get(i).getChapter()){
							 Intent intent = new Intent();
							 Bundle bundle = new Bundle();
							 // The new instance receives only position, book and version; it reads
							 // every other value from defaults.
							 bundle.putInt("position", chapter + 1);
							 bundle.putString("book",book);
							 bundle.putString("version",versionString);
								// NEW_TASK is needed because the activity is started from mContext
								// rather than from this Activity.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtras(bundle);
								intent.setClass(mContext, BookcontentActivity.class);
								mContext.startActivity(intent);
								// Finishing this instance means the new chapter takes its place
								// instead of stacking on top of it.
								BookcontentActivity.this.finish();
						 }else {
							 if(i<listData.size()-1){
								 Intent intent = new Intent();
								 Bundle bundle = new Bundle();
								 bundle.putInt("position", 1);
								 bundle.putString("book",listData.get(i+1).getBookname());
								 bundle.putString("version",versionString);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtras(bundle);
									intent.setClass(mContext, BookcontentActivity.class);
									mContext.startActivity(intent);
									BookcontentActivity.this.finish();
							 }else {
								 Log.e("111111111111", "zuihou");
							 }
						}
					}
				}
			}
		};
		
		//上一章
		Runnable runnablebookup = new Runnable() {
			@Override
			public void run() {
				String json = "";
				try {
					json = httpRequest.doGet("http://dashboard.example/api/bible/ArkBook?API-KEY=YOUR_API_KEY&COMPANY_ID=YOUR_COMPANY_ID");
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handlerbookup.sendMessage(msg);
			}
		};
		// Moves to the previous chapter the same way, with a new activity and this one finished.
		// Any chapter above 1 steps back by one in the same book. At chapter 1 it opens the
		// previous list entry at that book's chapter count, which is its last chapter. On the
		// first book there is no previous entry, so the reader stays put.
		handlerbookup = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				listDatabook = httpRequest.analyticJsonByBook(json);
				if (listDatabook == null) {
					listDatabook = new ArrayList<Book>();
				}
				List<Book> listData = listDatabook;
				for (int i = 0; i < listData.size(); i++) {
					if (listData.get(i).getBookname().equals(book)) {
						if((chapter-1)<=0){
							if(i>0){
								try {
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putInt("position", listData.get(i-1).getChapter());
									bundle.putString("book",listData.get(i-1).getBookname());
									bundle.putString("version",versionString);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtras(bundle);
									intent.setClass(mContext, BookcontentActivity.class);
									mContext.startActivity(intent);
									BookcontentActivity.this.finish();	
								} catch (Exception e) {
									Log.e("111111111111", "diyi");
								}
								
							}
						}else {
							 Intent intent = new Intent();
							 Bundle bundle = new Bundle();
							 bundle.putInt("position", chapter-1);
							 bundle.putString("book",book);
							 bundle.putString("version",versionString);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtras(bundle);
								intent.setClass(mContext, BookcontentActivity.class);
								mContext.startActivity(intent);
								BookcontentActivity.this.finish();
						}
					}
				}
			}
		};
		
		imagedownchapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts its own thread and request, and each response leads to a
				// relaunch in the handler.
				new Thread(runnablebook).start();
			}
		});
	    imageupchapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread(runnablebookup).start();
			}
		});
		// 文字放大
		butfontsizeup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-renders the verses already in listData at the new size, with no network
				// request. For example, px 3 becomes 4, so text is size 4 and verse numbers size
				// 3.
				px = px + 1;
				String converString ="";
				try {
					if(versionString==null||versionString.equals("")){
						// Any exception while rendering is swallowed and converString stays "", so
						// the WebView is loaded with an empty page.
						converString = converStringnew(listData, px);
					}else {
						converString = converStringnew(listData, px,versionString);
					}
				} catch (Exception e) {
				}
				webviewbook.loadData(converString, "text/html", "UTF-8");
			}
		});

		// 文字缩小
		butfontsizedown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the enlarge button, but px goes down by one with no lower bound.
				px = px - 1;
				String converString ="";
				try {
					if(versionString==null||versionString.equals("")){
						converString = converStringnew(listData, px);
					}else {
						converString = converStringnew(listData, px,versionString);
					}
				} catch (Exception e) {
				}
				webviewbook.loadData(converString, "text/html", "UTF-8");
			}
		});
		// Main chapter fetch. It runs once, from the end of onCreate.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				String json = "";
				// 获取某本圣经
				
				if(book==null||book.equals("")){
					book="Genesis";
				}
				if(chapter==0){
					chapter=1;
				}
				try {
					// The book name is URL-encoded with the platform default charset, so "1 John"
					// becomes "1+John". The chapter number goes in the next path segment.
					json = httpRequest.doGet("http://dashboard-au.example/api/bible/search/"+URLEncoder.encode(book)+ "/" + chapter+ "/?API-KEY=YOUR_API_KEY&COMPANY_ID=YOUR_COMPANY_ID");
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		};
		// Parses and renders the chapter on the main thread, then hides the progress bar.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				Log.e("json", json);
				try {
					// A parse exception is swallowed, and listData keeps its previous value, which
					// at first is the empty list set at declaration.
					listData = httpRequest.analyticJsonByBookBiblechapters(json);

				} catch (Exception e) {
				}
				// A failed request leaves json as "", which may parse to null here. Replacing null
				// with an empty list keeps the null checks in converStringnew from being hit; an
				// empty list renders as an empty page.
				if (listData == null) {
					listData = new ArrayList<BookListEmenty>();
				}
				String converString ="";
				// The two-argument overload is chosen only when the "version" extra was an empty
				// string, because onCreate has already replaced null and "null" with "AMP".
				if(versionString==null||versionString.equals("")){
					 converString = converStringnew(listData, px);
				}else {
					 converString = converStringnew(listData, px,versionString);
				}
				progressBar1.setVisibility(View.GONE);
				webviewbook.loadData(converString, "text/html", "UTF-8");
				// Records the book, the chapter as a string, and the version each time a chapter
				// loads.
				churchSelectDao.addonebook(book, String.valueOf(chapter),versionString);
			}
		};
		version.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showWindow(v);

			}
		});

		// Started last, after handler is assigned, so the posted message always has a receiver.
		new Thread(runnable).start();

	}

	// 解析书籍
	private String converStringnew(List<BookListEmenty> list, int px,String versionString) {
		String converString = "";
		// The first entry's description becomes a heading, skipped when it is null or the literal
		// text "null", or when there is no entry.
		if(list.size()>0&&list.get(0).getDescription()!=null&&!list.get(0).getDescription().equals("null")){
			converString = converString + "<font size='" + px +
					 "px' >"+list.get(0).getDescription()+"</font><br><br>";
		}
		// The list may hold more than one chapter. A single <br> separates chapters, and the first
		// entry always begins with its chapter number.
		for (int i = 0; i < list.size(); i++) {
			if(i>0){
				if(list.get(i).getChapter()!=list.get(i-1).getChapter()){
					converString = converString + "<br>";	
				}
			}
			if(i==0){
				converString = converString+list.get(i).getChapter()+" ";
			}else {
				if(list.get(i).getChapter()!=list.get(i-1).getChapter()){
					converString = converString+list.get(i).getChapter()+" ";
				}
			}
			// Exact, case-sensitive match against the same sixteen codes offered in the version
			// popup. Only AMP adds a space after the verse number.
			if(versionString.equals("AMP")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup> ";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getAMP()+"</font>";
			}else if(versionString.equals("ASV")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getASV()+"</font>";
			}else if(versionString.equals("BENG")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getBENG()+"</font>";
			}else if(versionString.equals("CEV")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getCEV()+"</font>";
			}else if(versionString.equals("DARBY")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getDARBY()+"</font>";
			}else if(versionString.equals("ESV")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getESV()+"</font>";
			}else if(versionString.equals("KJV")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getKJV()+"</font>";
			}else if(versionString.equals("MKJV")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getMKJV()+"</font>";
			}else if(versionString.equals("MSG")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getMSG()+"</font>";
			}else if(versionString.equals("NASB")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getNASB()+"</font>";
			}else if(versionString.equals("NIV")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getNIV()+"</font>";
			}else if(versionString.equals("NKJV")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getNKJV()+"</font>";
			}else if(versionString.equals("NLT")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getNLT()+"</font>";
			}else if(versionString.equals("NRSV")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getNRSV()+"</font>";
			}else if(versionString.equals("WEB")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getWEB()+"</font>";
			}else if(versionString.equals("YLT")){
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getYLT()+"</font>";
			}
		}
		return converString;
	}
	
	/**
	 * Same layout as the overload above, but each entry picks its text from the first non-null
	 * column in a fixed order from AMP through YLT, and chapters are separated by three <br>. An
	 * entry with every column null adds only its chapter number and breaks.
	 */
	private String converStringnew(List<BookListEmenty> list, int px) {
		String converString = "";
		if(list.size()>0&&list.get(0).getDescription()!=null&&!list.get(0).getDescription().equals("null")){
			converString = converString + "<font size='" + px +
					 "px' >"+list.get(0).getDescription()+"</font><br><br>";
		}
		for (int i = 0; i < list.size(); i++) {
			if(i>0){
				if(list.get(i).getChapter()!=list.get(i-1).getChapter()){
					converString = converString + "<br><br><br>";	
				}
			}
			if(i==0){
				converString = converString+list.get(i).getChapter()+" ";
			}else {
				if(list.get(i).getChapter()!=list.get(i-1).getChapter()){
					converString = converString+list.get(i).getChapter()+" ";
				}
			}
			// The order of these checks decides which version wins. For example, an entry with AMP
			// null and both KJV and NIV set shows KJV.
			if (list.get(i).getAMP() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup> ";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getAMP()+"</font>";
			} else if (list.get(i).getASV() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getASV()+"</font>";
			}else if (list.get(i).getBENG() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getBENG()+"</font>";
			}else if (list.get(i).getCEV() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getCEV()+"</font>";
			}else if (list.get(i).getDARBY() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getDARBY()+"</font>";
			}else if (list.get(i).getESV() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getESV()+"</font>";
			}else if (list.get(i).getKJV() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getKJV()+"</font>";
			}else if (list.get(i).getMKJV() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getMKJV()+"</font>";
			}else if (list.get(i).getMSG() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getMSG()+"</font>";
			}else if (list.get(i).getNASB() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getNASB()+"</font>";
			}else if (list.get(i).getNIV() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getNIV()+"</font>";
			}else if (list.get(i).getNKJV() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getNKJV()+"</font>";
			}else if (list.get(i).getNLT() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getNLT()+"</font>";
			}else if (list.get(i).getNRSV() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getNRSV()+"</font>";
			}else if (list.get(i).getWEB() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getWEB()+"</font>";
			}else if (list.get(i).getYLT() != null) {
				converString = converString + "<sup><font size='" + (px-1) +
						 "px' >"+list.get(i).getVerse()+"</sup>";
				converString = converString + "<font size='" + px +
						 "px' >"+list.get(i).getYLT()+"</font>";
			}
		}
		return converString;
	}
	
	/**
	 * 显示popupWindow
	 */
	@SuppressWarnings("deprecation")
	private void showWindow(View parent) {

		// The view, list, version codes and window are created only on the first call, and every
		// later call reuses them.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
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

			GroupAdapter groupAdapter = new GroupAdapter(BookcontentActivity.this,groups);
			lv_group.setAdapter(groupAdapter);

			// The size is fixed at 500 by 700 pixels, whatever the screen density.
			popupWindow = new PopupWindow(view, 500, 700);
		}

		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// ww is half the display width and pw half the popup width; they are used only in the
		// right-edge offset below.
		int ww = windowManager.getDefaultDisplay().getWidth() / 2;
		int pw = popupWindow.getWidth() / 2;

		// This centred position is only logged and is not used for placement.
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2- popupWindow.getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);
		
		// Offset from the anchor's left edge that puts the popup against the right side. With a
		// 1080-px display and the 500-px popup, 540*2 - 250*2 gives 580. Odd widths lose 1 pixel
		// to integer halving.
		int xposright=ww*2 - pw*2;
		popupWindow.showAsDropDown(parent, xposright, 0);

		// The listener is set again on every call, replacing the previous one on the reused list.
		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears the page and shows the progress bar while the loaded verses are
				// re-rendered in the chosen version.
				webviewbook.loadData("", "text/html", "UTF-8");
				progressBar1.setVisibility(View.VISIBLE);
				versionString= groups.get(position);
				if(versionString==null||versionString.equals("null")){
					versionString="AMP";
				}
				String converString ="";
				try {
					 // The popup always uses the version-specific overload, even when the chapter
					 // was first shown with the two-argument one.
					 converString = converStringnew(listData, px,versionString);
				
				} catch (Exception e) {
				}
				webviewbook.loadData(converString, "text/html", "UTF-8");
				progressBar1.setVisibility(View.GONE);
				version.setText(groups.get(position));
				// Saves the chosen version with the current book and chapter, reading it back from
				// the button text that was just set.
				churchSelectDao.addonebook(book, String.valueOf(chapter),version.getText().toString());
				if (popupWindow != null) {
					popupWindow.dismiss();
				}

			}
		});
	}

	
}
