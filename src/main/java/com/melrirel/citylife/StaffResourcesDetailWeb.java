/*
 * Shows one staff resource: a bundled HTML page in a JavaScript-enabled WebView with a matching
 * header image, chosen by the launching intent's "item" extra, under a title taken from its
 * "title" extra. onCreate reads the client id and token from the same extras. It then fetches the
 * client's settings on a worker thread and hands the JSON to handlerleft on the main thread, which
 * parses it into listmenu and builds the slide-out menu through the inherited leftmenu. The
 * onClick_ handlers open other screens, passing the same id and token on and then closing
 * mSlideHolder. A touch listener on the scroll view stops vertical scrolling from being taken over
 * by the slide holder.
 */
package com.melrirel.citylife;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StaffResourcesDetailWeb  extends FlagNetWork{
	private Context packageContext;
	private int screenHeight;
	private int screenWidth;
private String itemsid;
private TextView staffresourcestitle;
private WebView webView;
private HttpRequest httpRequest;
private SlideHolder mSlideHolder;
/**
 * Client id from the "id" extra; it is sent as COMPANY_ID in the settings request and forwarded by
 * every navigation handler.
 */
private int id ;
/**
 * API key from the "token" extra, used the same way as id: in the settings request and in every
 * navigation bundle.
 */
private String token;
private String title;
private ImageView imageView ,imglogo;
private ScrollView scollview ;
private Typeface typefacelight ,typefaceregular;
/**
 * Assigned in onCreate before the worker thread starts, because the thread's runnable reads this
 * field when its request finishes.
 */
Handler handlerleft = null;
/**
 * Replaced, not appended to, by the parsed menu once the settings response arrives.
 */
List<Leftmenu> listmenu = new ArrayList<Leftmenu>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature can't be requested once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_staff_resources_detail_web);
		
    	httpRequest = new HttpRequest(this);
    	typefacelight = Typeface.createFromAsset(this.getAssets(),"fonts/Roboto-Light.ttf");
    	typefaceregular = Typeface.createFromAsset(this.getAssets(),"fonts/Roboto-Regular.ttf");
    	// Context for the package named by R.string.page; if that package isn't found, the
    	// exception is ignored and packageContext stays null, which is then what leftmenu
    	// receives.
    	try {packageContext = this.createPackageContext(getString(R.string.page),Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
		}
	    // All values come from the launching intent's extras, so that intent must carry a bundle;
	    // missing keys give null strings or 0 ints.
	    Bundle bundle=this.getIntent().getExtras();
	    itemsid=bundle.getString("itemsid");
	    token = bundle.getString("token");
	    title = bundle.getString("title");
	    // Selects the page and header image below; only values 1 to 8 are handled.
	    int item = bundle.getInt("item");
	    id = bundle.getInt("id");
	    httpRequest = new HttpRequest(this);
		webView =(WebView)findViewById(R.id.webView1);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		// The screen name is set on the tracker before the app-view hit is built, so the hit is
		// reported under "StaffResources Detail".
		Tracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.set("&cd", "StaffResources Detail"	);
		easyTracker.send(MapBuilder.createAppView().build());
		
		staffresourcestitle = (TextView)findViewById(R.id.staffresourcestitle);
		staffresourcestitle.setTypeface(typefaceregular);
		staffresourcestitle.setText(title);
		
	    mSlideHolder = (SlideHolder) this.findViewById(R.id.slideHolder);
	    scollview =(ScrollView)findViewById(R.id.scollview1);
	    
	    imageView = (ImageView)findViewById(R.id.newsDetailimage);
	    // Default header image. It stays in place, with no page loaded into the WebView, when item
	    // is outside 1 to 8; for example, item 3 replaces it with the mts drawable and loads
	    // mts.html from the assets.
	    Bitmap bitmap = readBitMap(this, R.drawable.guideonephone);
	    if(item==1){bitmap = readBitMap(this, R.drawable.bck);webView.loadUrl("file:///android_asset/bck.html");}
	    else if(item==2){bitmap = readBitMap(this, R.drawable.oguyf);webView.loadUrl("file:///android_asset/baoguy.html");}
	    else if(item==3){bitmap = readBitMap(this, R.drawable.mts);webView.loadUrl("file:///android_asset/mts.html");}
	    else if(item==4){bitmap = readBitMap(this, R.drawable.pfale);webView.loadUrl("file:///android_asset/pfale.html");}
	    else if(item==5){bitmap = readBitMap(this, R.drawable.prtil);webView.loadUrl("file:///android_asset/prtic.html");}
	    else if(item==6){bitmap = readBitMap(this, R.drawable.sasp);webView.loadUrl("file:///android_asset/sasp.html");}
	    else if(item==7){bitmap = readBitMap(this, R.drawable.vs);webView.loadUrl("file:///android_asset/vs.html");}
	    else if(item==8){bitmap = readBitMap(this, R.drawable.yms);webView.loadUrl("file:///android_asset/yms.html");}
	    
	    imageView.setImageBitmap(bitmap);
	    imglogo = (ImageView)findViewById(R.id.logo);
	    
	    
	    // While a finger moves over the scroll view, the slide holder is told not to intercept, so
	    // a vertical drag scrolls the content instead of opening the menu; any other action, such
	    // as down or up, allows interception again.
	    scollview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                    switch(event.getAction()) {
                         case MotionEvent.ACTION_MOVE:
                              //deny slide holder to intercept touch events
                              SlideHolder.setAllowInterceptTouch(false);
                              break;
                         default:
                              //allow slide holder to intercept touch events
                              SlideHolder.setAllowInterceptTouch(true);
                              break;
                         }
                    // Returning false leaves the event unconsumed, so the ScrollView still
                    // receives it and scrolls.
                    return false;
            }
    });	
	    
	    // Runs on a worker thread so that the blocking GET stays off the UI thread.
	    Runnable runnableleft = new Runnable() {
			public void run() {			
				ChurchSelectDao churchSelectDao = new ChurchSelectDao(StaffResourcesDetailWeb .this);		
				// With id 42 and token abc, for example, the request goes to the stored base URL
				// followed by /ArkClients/Settings?API-KEY=abc&COMPANY_ID=42.
				String json = httpRequest.doGet(churchSelectDao.queryurl()+"/ArkClients/Settings?API-KEY="+token+"&COMPANY_ID="+id);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("json", json);
				msg.setData(bundle);
				// The response is passed back as a message rather than used here, because the menu
				// views must be built on the thread that owns them.
				handlerleft.sendMessage(msg);
			}
		};
	    
		// Created on the main thread, so handleMessage runs on the main looper, where leftmenu can
		// touch views.
		handlerleft = new Handler(){
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				Bundle bundle = msg.getData();
				String json = bundle.getString("json");
				try{
					// Any exception from parsing or from building the menu is only logged under
					// the tag eee, and the menu is then not built.
					listmenu = httpRequest.analyticJsonByleftmenu(json);
					leftmenu(listmenu,id,token,mSlideHolder,packageContext,false,Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				}catch(Exception e){Log.e("eee", e.toString());}
			}
		};    
		// Started only after handlerleft is assigned; starting it earlier could let the runnable
		// reach handlerleft while it is still null.
		new Thread(runnableleft).start();
	    
	}
	/**
	 * Decodes a raw resource with less memory: RGB_565 stores 2 bytes per pixel instead of the 4
	 * of ARGB_8888, so a 1000 by 500 image takes about 1,000,000 bytes rather than 2,000,000, at
	 * the cost of transparency.
	 */
	public static Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // These flags let the decoder share the input and let the system purge the pixel data
        // under memory pressure, on platform versions that honour them.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // Returns null if the resource can't be decoded, and the caller passes that straight to
        // setImageBitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
        // A failure while closing the stream is ignored, and the already decoded bitmap is still
        // returned.
        try {
            is.close();
        } catch (Exception e) {
        }
        return bitmap;
   }
	
	
	

	/**
	 * Each navigation handler below builds the same bundle of id and token, starts its target
	 * screen, then closes the slide-out menu and ignores any error from close. Most of them use
	 * startActivityForResult with request code 1.
	 */
	public void onClick_Home(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, MainView.class);
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	public void onClick_Give(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, WebViewActivy.class);
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){} 
	}
	public void onClick_Staff(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, StaffActivity.class);
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	public void onClick_Blog(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, BlogView.class);
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	public void onClick_News(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, NewsView.class);
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	public void onClick_NewsA(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		try{mSlideHolder.close();}catch (Exception e){}
		intent.putExtras(bundle);
		intent.setClass(this, NewsActitity.class);
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	public void onClick_Social(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, SocialActivity.class);
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	public void onClick_Notifications(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, NotificationsActivity.class);
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	/**
	 * Contact opens with plain startActivity, so no request code 1 result comes back from it.
	 */
	public void onClick_Contact(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, ContactActivity.class);
		this.startActivity(intent);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	public void onClick_About(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, AboutsActivity.class);
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	public void onClick_Video(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, VideoViewVimeo.class);
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	public void onClick_Podcast(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, PodcastView.class);
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	public void onClick_Events(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, EventsActivity.class);
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	/**
	 * Like Contact and gotoChurchSelects, this uses startActivity rather than
	 * startActivityForResult.
	 */
	public void onClick_StaffResources(View view){
		Bundle bundle= new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, StaffResources.class);
		this.startActivity(intent);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	public void onClick_Guideone(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		
		intent.setClass(this, GuideOneActivity.class);
		
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	/**
	 * Opens the client selection pages, still passing the current id and token.
	 */
	public void onClick_gotoChurchSelects(View view){
		Bundle bundle= new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, viewPageActivity.class);
		this.startActivity(intent);
		try{mSlideHolder.close();}catch (Exception e){}
	}
	
	public void onClick_Setting(View view){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", this.id);
		bundle.putString("token", this.token);
		intent.putExtras(bundle);
		intent.setClass(this, AccountSettingsActivity.class);
		this.startActivityForResult(intent, 1);
		try{mSlideHolder.close();}catch (Exception e){}
	}
}
