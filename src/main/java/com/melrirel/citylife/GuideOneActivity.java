/*
 * Shows a guide page with a quote button, builds the slide-out left menu from server settings, and
 * sends each menu click to another screen. onCreate reads id and token from the launching intent,
 * sets fonts and logs a Google Analytics app view. It then starts a worker thread that calls the
 * Settings endpoint under the base URL returned by ChurchSelectDao. The JSON comes back to
 * handlerleft on the main thread, which parses it into Leftmenu items and passes them to leftmenu.
 * Every onClick_ handler puts id and token in a Bundle for its target activity, then closes
 * mSlideHolder and ignores any exception from that close.
 */
package com.melrirel.citylife;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.NewsDetailModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GuideOneActivity extends FlagNetWork {
	private TextView title;
	private TextView content;
	private ImageView imglogo;
	/**
	 * The slide-out container that holds the left menu; it is handed to leftmenu when the menu is
	 * built and closed after every navigation click.
	 */
	private SlideHolder mSlideHolder;
	private ChurchSelectDao churchSelectDao;
	private String itemsid;
	/**
	 * Company id from the launching intent, sent as COMPANY_ID in the settings request and
	 * forwarded to every screen opened from here.
	 */
	private int id;
	private ScrollView scollview;
	/**
	 * Key from the launching intent, sent as the API-KEY query value and forwarded to every screen
	 * opened from here.
	 */
	private String token;
	private Context context;
	private Handler handler2;
	private HttpRequest httpRequest;
	private int screenWidth;
	private int screenHeight;	
	private Handler handlerLoadNewsDetailData = null;
	private List<NewsDetailModel> list = new ArrayList<NewsDetailModel>();
	
	//Handle Leftmenu
	Handler handlerleft =null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_one);			
      //font type
        Typeface typefacelight =Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Typeface typefaceregular =Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        // get a quote
        TextView textgetaquote = (TextView)findViewById(R.id.textgetaquote);
		textgetaquote.setTypeface(typefacelight);
        httpRequest =new HttpRequest(this);
		// The launching intent must carry extras with "token" and "id"; if there are no extras,
		// bnd is null and the reads below fail, while a missing "id" alone makes getInt return 0.
		Bundle bnd =	getIntent().getExtras();
		title =(TextView)findViewById(R.id.newsdetailtime);
		content = (TextView)findViewById(R.id.newsdetail);
			//Font type
		title.setTypeface(typefaceregular);
		content.setTypeface(typefacelight);
		//Get values passed in the intent
		  itemsid=bnd.getString("itemsid");  
		  token =bnd.getString("token");
		  id =bnd.getInt("id");
		//Google Analytics
		  	    Tracker easyTracker = EasyTracker.getInstance(this);
		  	    // "&cd" is the Analytics screen-name field, so the app view sent next is counted
		  	    // under "Guide One".
		  	    easyTracker.set("&cd", "Guide One");
		  	    easyTracker.send(MapBuilder.createAppView().build());
		//get database for connecting url		
			churchSelectDao = new ChurchSelectDao(this);
		httpRequest =new HttpRequest(this);	
		
		mSlideHolder=   (SlideHolder)findViewById(R.id.slideHolder);	
		
		imglogo   =(ImageView)findViewById(R.id.logo);
			// Menu loading: a worker thread fetches the settings JSON, then hands it to
			// handlerleft on the UI thread.
			   //leftmenu
				Runnable runnableleft = new Runnable(){   
					   @Override   
					   public void run() {   
						   String json = httpRequest.doGet(churchSelectDao.queryurl()+
						   "/ArkClients/Settings?API-KEY="+token+"&COMPANY_ID="+id);
							
							Message msg = new Message(); 
							Bundle b = new Bundle();// 	存放数据 	 
							b.putString("json", json);
							msg.setData(b);
						   
					       // The JSON cannot touch views from this thread, so it is passed inside
					       // a Message Bundle under "json" to handlerleft, which runs on the main
					       // thread.
					       handlerleft.sendMessage(msg);// 发送消息 // 让UI更新	 
					   }   
					}; 
					//create leftmeu	
				handlerleft =new Handler(){   
					        @Override   
					        public void handleMessage(Message msg) {   
					        	super.handleMessage(msg); 
					        	
					           
					            String strResult = msg.getData() 
					            		.getString("json"); 
					            try {
					            	// If the JSON cannot be parsed, or building the menu throws,
					            	// the exception is only logged under the tag "eee" and the
					            	// left menu is left unbuilt.
					            	List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(strResult);
					                
					                // Passes the parsed items with the same id and token, the
					                // slide holder, this activity, false and a typeface loaded
					                // from the "fontawesome-webfont.ttf" asset.
					                leftmenu(listmenu,id,token,mSlideHolder, GuideOneActivity.this,false,Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
					              } catch (Exception e) {
					            	  Log.e("eee", e.toString()); 
					              }  		                   
					           
					       
					        };   
					 };
					 //end create leftmenu
					 //start menu
					 new Thread(runnableleft).start();
					 //end menu
		}
	private void loadImage2(final String url,final int id) {

		Thread thread = new Thread() {
			@Override
			public void run() {
				Drawable d = null;
				URL aURL;
				try {

					aURL = new URL(url);

					InputStream in = aURL.openStream();
					d = Drawable.createFromStream(in, "image.png");
				} catch (IOException e) {

				}
				Message message = handler2.obtainMessage();
				message.arg1 = id;
				message.obj = d;
				handler2.sendMessage(message);
			}
		};
		thread.start();
	}
	public void onClick_quote(View v){
		Intent intent =new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		// The quote form is loaded in WebViewGuideone, with the company id as a query parameter.
		String str =	"https://shared.guideforms.example/GuideOneForms/quote.php?id="+ id;
		b.putString("url",str);
		intent.putExtras(b);                           
		intent.setClass(GuideOneActivity.this, WebViewGuideone.class);
		// The menu and quote handlers here launch with request code 1, except StaffResources,
		// Contact and church select, which use plain startActivity.
		startActivityForResult(intent,1);
		try{
			// The close sits in its own try with an empty catch, so a failure closing the menu
			// never stops the navigation that has already started.
			mSlideHolder.close();	 
			}catch(Exception e){}
	}
    //Click to Home		
    	public void onClick_Home(View v){
    		Intent intent =new Intent();
    		Bundle b = new Bundle();
    		b.putInt("id", id);
    		b.putString("token", token);
    		intent.putExtras(b);
    		intent.setClass(GuideOneActivity.this, MainView.class);
    		startActivityForResult(intent,1);	
    		try{
    		mSlideHolder.close();	 
    		}catch(Exception e){}

    	}
	//Click to Give		
    	public void onClick_Give(View v){
        	Intent intent =new Intent();
        	Bundle b = new Bundle();
        	b.putInt("id", id);
        	b.putString("token", token);
        	intent.putExtras(b);
        	intent.setClass(GuideOneActivity.this, WebViewActivy.class);
    		startActivityForResult(intent,1);
    	    try{
    		mSlideHolder.close();	 
    		}catch(Exception e){}

    	}
    //Click to Staff 
     	public void onClick_Staff(View v){
    		Intent intent =new Intent();
    		Bundle b = new Bundle();
    		b.putInt("id", id);
    		b.putString("token", token);
    		intent.putExtras(b);                           
    		intent.setClass(GuideOneActivity.this, StaffActivity.class);
    		startActivityForResult(intent,1);
    		try{
    		mSlideHolder.close();	 
    		}catch(Exception e){}
    	}	
     	//StaffResources
       public void onClick_StaffResources(View v){
        	
     	  Bundle b = new Bundle();
          Intent intent =new Intent();
          b.putInt("id", id);
          b.putString("token", token);                        
          intent.putExtras(b);
          intent.setClass(GuideOneActivity.this, StaffResources.class);
          // Launched without a request code, so this screen does not expect a result back.
          startActivity(intent);	
     	   try{
        		mSlideHolder.close();	 
        		}catch(Exception e){}
        	}	 	
     	
    //Click to GuideOne

 	public void onClick_Guideone(View v){
    	Intent intent =new Intent();
    	Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);                           
		// Starts a new instance of this same activity, which runs onCreate again and refetches the
		// settings to rebuild its menu.
		intent.setClass(GuideOneActivity.this, GuideOneActivity.class);
		startActivityForResult(intent,1);
		try{
		mSlideHolder.close();	 
		}catch(Exception e){}
	}
 	//Click to GotoBlog
 	public void onClick_Blog(View v){
   	Intent intent =new Intent();
   	 Bundle b = new Bundle();
	   b.putInt("id", id);
	   b.putString("token", token);
	   intent.putExtras(b);                           
	   intent.setClass(GuideOneActivity.this, BlogView.class);
	   startActivityForResult(intent,1);
		try{
		mSlideHolder.close();	 
		}catch(Exception e){}

	}
	// Click to News
  public void onClick_News(View v){
	Intent intent =new Intent();
	Bundle b = new Bundle();
	b.putInt("id", id);
	b.putString("token", token);
	intent.putExtras(b);                           
	intent.setClass(GuideOneActivity.this, NewsView.class);
	startActivityForResult(intent,1);
	try{
	mSlideHolder.close();	 
	}catch(Exception e){}
	}
  // Click to News list
  public void onClick_NewsA(View v){
	Intent intent =new Intent();
	Bundle b = new Bundle();
	b.putInt("id", id);
	b.putString("token", token);
	try{
	mSlideHolder.close();	 
	}catch(Exception e){}
	intent.putExtras(b);                           
	intent.setClass(GuideOneActivity.this, NewsActitity.class);
	startActivityForResult(intent,1);
	try{
	mSlideHolder.close();	 
	}catch(Exception e){}
	}
 // Click to Social
	public void onClick_Social(View v){
		Intent intent =new Intent();
		 Bundle b = new Bundle();
		 b.putInt("id", id);
		 b.putString("token", token);
		 intent.putExtras(b);                           
		 intent.setClass(GuideOneActivity.this, SocialActivity.class);
		 startActivityForResult(intent,1);
		try{
		mSlideHolder.close();	 
		}catch(Exception e){}

    } 
public void onClick_Notifications(View v){
    	Intent intent =new Intent();
    	 Bundle b = new Bundle();
	   b.putInt("id", id);
	   b.putString("token", token);
	   intent.putExtras(b);                           
	    intent.setClass(GuideOneActivity.this, NotificationsActivity.class);
	   startActivityForResult(intent,1);
		try{
		mSlideHolder.close();	 
		}catch(Exception e){}

    }
  //Click to Contact Us
	public void onClick_Contact(View v){
    	Intent intent =new Intent();
    	 Bundle b = new Bundle();
		   b.putInt("id", id);
		   b.putString("token", token);
		   intent.putExtras(b);                          
		   intent.setClass(GuideOneActivity.this, ContactActivity.class);
		   // Like StaffResources, Contact is opened with startActivity and not for a result.
		   startActivity(intent);
			try{
			mSlideHolder.close();	 
			}catch(Exception e){}

		}
	//Click to About
    		public void onClick_About(View v){
    			Intent intent =new Intent();
    			 Bundle b = new Bundle();
        		    b.putInt("id", id);
        		    b.putString("token", token);
        		    intent.putExtras(b);                           
        		    intent.setClass(GuideOneActivity.this, AboutsActivity.class);
        		    startActivityForResult(intent,1);
        			try{
        			mSlideHolder.close();	 
        			}catch(Exception e){}

        		}
	//Click to Video
    		public void onClick_Video(View v){
        		Intent intent =new Intent();
        		 Bundle b = new Bundle();
        		   b.putInt("id", id);
        		   b.putString("token", token);
        		   intent.putExtras(b);                          
        		   intent.setClass(GuideOneActivity.this, VideoViewVimeo.class);
        		   startActivityForResult(intent,1);
        			try{
        			mSlideHolder.close();	 
        			}catch(Exception e){}

        		}
    		//Click to Podcast
    		public void onClick_Podcast(View v){
   		Intent intent =new Intent();
   		 Bundle b = new Bundle();
   		   b.putInt("id", id);
   		   b.putString("token", token);
   		   intent.putExtras(b);                          
   		   intent.setClass(GuideOneActivity.this, PodcastView.class);
   		   startActivityForResult(intent,1);
   			try{
   			mSlideHolder.close();	 
   			}catch(Exception e){}

   		}
    		//Click to Events
    				public void onClick_Events(View v){
    		    		Intent intent =new Intent();
    		    		Bundle b = new Bundle();
    		    		b.putInt("id", id);
    		    		b.putString("token", token);               		
    		    		intent.putExtras(b);
    		    		intent.setClass(GuideOneActivity.this,EventsActivity.class);
    		    		startActivityForResult(intent,1);
    		    		try{
    		    		mSlideHolder.close();	 
    		    		}catch(Exception e){}
    		    	}
    			    //Click to church selects action
    				public void onClick_gotoChurchSelects(View v){
    			    	Bundle b = new Bundle();
    			    	Intent intent =new Intent();
    			    	b.putInt("id", id);
    			    	b.putString("token", token);                        
    			    	intent.putExtras(b);
    			    	intent.setClass(GuideOneActivity.this, viewPageActivity.class);
    			    	// Opens viewPageActivity with the same id and token; like Contact, it
    			    	// expects no result.
    			    	startActivity(intent);	
    			    	try{
    			    		mSlideHolder.close();	 
    			    		}catch(Exception e){}
    			    }
    //Click to Setting	
    		public void onClick_Setting(View v){
    		Intent intent =new Intent();
    		Bundle b = new Bundle();
    		b.putInt("id", id);
    		b.putString("token", token);		
    		intent.putExtras(b);    		
    		intent.setClass(GuideOneActivity.this, AccountSettingsActivity.class);  	
    		startActivityForResult(intent,1);
    		try{
    		mSlideHolder.close();	 
    		}catch(Exception e){}
    		}
	}
