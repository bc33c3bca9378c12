/*
 * Home screen that shows the logo held in ParseApplication and builds the left menu from the
 * client's Settings. It reads id and token from the intent extras. It fetches Settings on a worker
 * thread, using the base URL from ChurchSelectDao, and passes the JSON to handlerleft. handlerleft
 * runs on the main thread, parses the JSON and calls FlagNetWork.leftmenu. imageLoader is created
 * in FlagNetWork.onCreate, so the super call must run first.
 */
package com.melrirel.citylife;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

/**
 * Home screen of themes 1 and 2: the saved client's logo and its left menu. It expects the
 * extras "id" and "token".
 */
public class MainView extends FlagNetWork {
	private SlideHolder mSlideHolder;
	private HttpRequest httpRequest;
	private ChurchSelectDao churchSelectDao;
	private int id;
	private String token;
	Handler handlerleft = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_view);
		Bundle bundle = getIntent().getExtras();
		// id and token go into the Settings request and on to every screen that the menu opens.
		id = bundle.getInt("id");
		token = bundle.getString("token");
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		imageLoader.DisplayImage(((ParseApplication) getApplicationContext()).getLogo(),
				(ImageView) findViewById(R.id.logo));
		httpRequest = new HttpRequest(this);
		churchSelectDao = new ChurchSelectDao(this);
		Runnable runnableleft = new Runnable() {
			@Override
			public void run() {
				String json = httpRequest.doGet(churchSelectDao.queryurl()
						+ "/ArkClients/Settings?API-KEY=" + token + "&COMPANY_ID=" + id);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handlerleft.sendMessage(msg);
			}
		};
		// This is assigned before the thread starts at the end of onCreate, because the runnable
		// reads the field.
		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// An answer that does not parse gives an empty menu; the catch logs any other
				// failure, such as a missing font asset, instead of letting it crash the screen.
				try {
					leftmenu(httpRequest.analyticJsonByleftmenu(msg.getData().getString("json")), id,
							token, mSlideHolder, MainView.this, false,
							Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		new Thread(runnableleft).start();
	}
}
