/*
 * Plays the page from the "url" extra in a full-screen WebView with JavaScript on, and keeps all
 * navigation inside the view. On entry it pauses the app's own Mp3Player and logs an analytics
 * screen view. Back closes the screen rather than stepping back through page history.
 */
package com.melrirel.citylife;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class WebViewPlayerActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view_player);

		webView = (WebView) findViewById(R.id.webView1);

		Bundle b = getIntent().getExtras();
		String link = b.getString("url");
		webView.loadUrl(link);
		webViewSettings(webView);
		
		webView.setWebViewClient(new WebViewClientDemo());
		/**当点击应用内，停止后台播放*/
		Mp3Player.pauseanywhere();
		// Set the screen name and send an app view hit
	     Tracker tracker = EasyTracker.getInstance(this);
	   	    			tracker.set("&cd", "Web View");
	   	    			tracker.send(MapBuilder.createAppView().build());

	}

	@SuppressLint("SetJavaScriptEnabled")

	private void webViewSettings(WebView web) {
		// Reads from the webView field rather than the web parameter; onCreate passes that same
		// view, so both name one object.
		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
	}
	private class WebViewClientDemo extends WebViewClient {

	      /**
	       * Returning true after loading the URL here keeps links in this view rather than opening
	       * another app.
	       */
	      public boolean shouldOverrideUrlLoading(WebView view, String url) {

	         view.loadUrl(url);
	         return true;

	      }

	   }
	@Override

	public void onPause() {

		super.onPause();
		// Forwards the lifecycle to the WebView so its page work pauses and resumes with the
		// screen.
		webView.onPause();
	}
	@Override

	public void onResume() {

		super.onResume();
		webView.onResume();
	}
	@Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {


	      // Back finishes the activity on the first press, even when the page has history.
	      if (keyCode == KeyEvent.KEYCODE_BACK) {
	         finish();
	         return true;
	      } else {
	         return super.onKeyDown(keyCode, event);
	      }

	   }

}
