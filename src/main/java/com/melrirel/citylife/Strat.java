/*
 * Splash screen that records an app-open event with Parse on a background thread, clears some
 * cached data in the local database and reads the saved clients. After two seconds it opens the
 * home screen of the first saved client, or the introduction pages when there is none. The delayed
 * runnable is posted to handler, which onDestroy clears, and the splash finishes itself once it
 * has started the next screen.
 */
package com.melrirel.citylife;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.utl.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Strat extends Activity {
	private ChurchSelectDao churchSelectDao;
	private HttpRequest httpRequest;
	List<ArkClientModel> list;
	/**
	 * Created along with the activity on the main thread, so delayed runnables run there.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Posts the open event off the main thread. The Parse credentials and content type come from
	 * string resources and are sent as request parameters; the response is not read.
	 */
	Runnable runnableloaddata = new Runnable() {
		public void run() {			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id","1")); 
			params.add(new BasicNameValuePair("X-Parse-Application-Id",getResources().getString(R.string.applicationid)));
			params.add(new BasicNameValuePair("X-Parse-REST-API-Key",getResources().getString(R.string.apikey)));
			params.add(new BasicNameValuePair("Content-Type",getResources().getString(R.string.content_type)));
			httpRequest.doPost("https://api.parse.com/1/events/AppOpened", params);
		}
	};
	/**
	 * Splash screen: checks the local database for a saved client and, after a short delay,
	 * opens its home screen or the introduction pages.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, which the window feature requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.strat);
		churchSelectDao =new ChurchSelectDao(this);
		churchSelectDao.delmenutitle();
		httpRequest = new HttpRequest(this);
		new Thread(runnableloaddata).start();
		// Read synchronously here, before the delay, so the delayed runnable only has to decide
		// where to go.
		list = churchSelectDao.queryMany();
		churchSelectDao.deletereljson();
	    Tracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.set("&cd", "Start Page");
		easyTracker.send(MapBuilder.createAppView().build());
		
		handler.postDelayed(new Runnable() {
            public void run() {
        	  	// Only the first saved client is used. Its home theme picks the screen: 1 or 2
        	  	// opens MainView and 3 or 4 opens MainViewWindowsPhone, with the value passed on
        	  	// as hometheme; any other value leaves the intent without a target class.
        	  	if(list!=null&&list.size()>0){
        	  		Intent intent;
        				try{
        					  intent = new Intent();
        					  Bundle bundle = new Bundle(); 
        					  bundle.putInt("id", list.get(0).getId());
        					  bundle.putString("logo", list.get(0).getLogo());
        					  bundle.putString("token", list.get(0).getToken());
        					  bundle.putString("logo", list.get(0).getLogo());
        					  // Logo and theme are also stored on the application object, which
        					  // outlives this activity.
        					  ParseApplication appState = ((ParseApplication) getApplicationContext());
      						  appState.setLogo(list.get(0).getLogo());
        					  appState.setHometheme(list.get(0).getHometheme());
        					 if(list.get(0).getHometheme() == 1){
        						 bundle.putInt("hometheme", 1);
        						 intent.setClass(Strat.this, MainView.class);
        					 }else if(list.get(0).getHometheme() == 2){
        						 bundle.putInt("hometheme", 2);
        						 intent.setClass(Strat.this, MainView.class);
        					 }else if(list.get(0).getHometheme() == 3){
        						 bundle.putInt("hometheme", 3);
        						 intent.setClass(Strat.this, MainViewWindowsPhone.class);
        					 }else if(list.get(0).getHometheme() == 4){
        						 bundle.putInt("hometheme", 4);
        						 intent.setClass(Strat.this, MainViewWindowsPhone.class);
        					 }
        					  intent.putExtras(bundle);
        					  startActivityForResult(intent, 1);
        				}catch(Exception e){
        					 intent = new Intent(Strat.this,viewPageActivity.class);
        					 startActivity(intent); 
        				}	
        			}else{
        				Intent intent = new Intent(Strat.this,viewPageActivity.class);
        				startActivity(intent);
        			}
        		
		    	// Finishing removes the splash from the back stack, so pressing Back on the next
		    	// screen does not return here.
		    	finish(); 
            }
        }, 2000);
        
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  // Paired with activityStop in onStop, so the analytics library sees when this screen becomes
	  // visible and when it stops being visible.
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Leaving the splash before the delay cancels the screen it would open.
	 */
	@Override
	protected void onDestroy() {
	  handler.removeCallbacksAndMessages(null);
	  super.onDestroy();
	}
	
}
