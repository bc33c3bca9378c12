/*
 * Lets the user pick a client organisation from a searchable A–Z list or from campus markers on a
 * Google map, then opens that client's home screen. On create it starts a background fetch of the
 * client list; the `handler` parses, sorts and shows it, then the `handlermap` thread-to-handler
 * hop places one marker per campus and moves the camera. Picking a client, by list tap or by a
 * confirmed second tap on a marker, saves it through `ChurchSelectDao` and swaps Parse push
 * subscriptions. It then starts `runnablecon` to subscribe to the new client's channels and
 * finishes. Shared fields such as `listData`, `list`, `map` and `mappush` carry state between
 * these steps, all on the main thread except the HTTP fetches.
 */
package com.melrirel.citylife;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.ParseAnalytics;
import com.parse.PushService;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.model.Campus;
import com.melrirel.model.ContactModel;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.LatLngD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements LocationListener, but every one of its callbacks is empty; the start position comes
 * from getLastKnownLocation in `handlermap`.
 */
public class viewPageActivity extends FragmentActivity implements LocationListener  {
	private ViewPager viewPager;
	/**
	 * Pages shown by the ViewPager adapter below; onCreate adds exactly one, the client list page.
	 */
	private ArrayList<View> views;
	private Context self = this;
	String nData []; 
	/**
	 * Twenty-seven entries, "#" then A to Z; the sidebar rows are built in this order and a
	 * touch's row number indexes into it.
	 */
	String[] indexLetters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	Context packageContext =null;
	
	HttpRequest httpRequest;
	LinearLayout layoutIndex;
	/**
	 * Pixel height of one sidebar letter row, set in onWindowFocusChanged; the touch handler
	 * divides by it.
	 */
	int height;

	private ChurchSelectDao churchSelectDao;
	private  ProgressBar chruchselectprogressBar;
	/**
	 * 显示输入对应的字母
	 */
	private TextView tv_show;
	 /**
	  * Search results for the current text in `searchEt`; rebuilt on each text change and used by
	  * the item click while the search box is non-empty.
	  */
	 List<ArkClientModel> list = new ArrayList<ArkClientModel>();
	 /**
	  * Full client list in display order, replaced by each successful load in `handler`.
	  */
	 List<ArkClientModel> listData;
	/**
	 * 搜索框
	 */
	private EditText searchEt;
	/**
	 * 显示首字母的列表
	 */
	private ListView listView;

	ChurchSelectadapter adapter;
	Handler handlermap;
	Handler handler = null;

	private Handler handlerLoadcontactData; 
	GoogleMap gMap;
	MapFragment mapFragment;
	private MarkerOptions mMarkOption;

	private LatLng start;
	LocationManager locationManager;
	private double starlat;
	private double starlng;
	/**
	 * Smallest campus distance seen so far, used to pick the map zoom; zero means none recorded
	 * yet.
	 */
	double min = 0;
	private Boolean flageto = true;
	private TextView tv1,tv2;
	private TextView tabList,tabMap;
	private View mInfoWindowContent = null;
	/**
	 * Maps a map marker id to the id of the client whose campus it marks, filled as markers are
	 * added.
	 */
	private Map<String, Integer> map = new HashMap<String, Integer>();
	/**
	 * Id of the marker tapped last; a second tap on the same marker asks for confirmation.
	 */
	private String mapisshowId = "";
	private List<ContactModel> listConData = new ArrayList<ContactModel>();
	/**
	 * Push channel names subscribed for the selected client, each mapped to 1, then handed to
	 * `churchSelectDao.addpush`.
	 */
	private Map<String, Integer> mappush= new HashMap<String, Integer>();
	/**
	 * Replaced by `runnablecon` on its worker thread and read by `handlerLoadcontactData` after
	 * that thread's message arrives.
	 */
	ArkClientModel arkClientModel = new ArkClientModel();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.view_page);
		viewPager=(ViewPager)findViewById(R.id.fs_vp_show);
		tabList=(TextView)findViewById(R.id.imglist);
		tabMap=(TextView)findViewById(R.id.imgmap);
		// Returning true consumes every touch, so the pager cannot be swiped between pages.
		viewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return  true;
			}
		});
		
		LayoutInflater inflater=LayoutInflater.from(self);

		View view1=inflater.inflate(R.layout.activity_church_select, null);

		// A single page, so `setCurrentItem(0)` and the list tab's index 0 are the only valid
		// positions.
		views=new ArrayList<View>();
		views.add(view1);

	     // Get tracker.
	     Tracker t = EasyTracker.getInstance(this);

	    // Set screen name.
	    t.set("&cd", "Church Select");

	     // Send a screen view.
	     t.send(MapBuilder
	        .createAppView()
	        .build()
	     );

		// Both tabs are hidden; only the list tab gets a click listener.
		tabList.setVisibility(View.GONE);
		tabMap.setVisibility(View.GONE);
		tabList.setOnClickListener(new myOnClickListner(0));

	
		PagerAdapter myPagerAdapter=new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view==object;
			}
			@Override
			public int getCount() {
				return views.size();
			}
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager)container).removeView(views.get(position));
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position));
				return views.get(position);
			}
			
		};

		viewPager.setAdapter(myPagerAdapter);
		
		viewPager.setCurrentItem(0);
		
		layoutIndex = (LinearLayout) view1.findViewById(R.id.layout);
		try {
			// On NameNotFoundException packageContext stays null, and that value is what
			// HttpRequest, the adapters and PushService receive.
			packageContext = this.createPackageContext(getString(R.string.page), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		httpRequest = new HttpRequest(packageContext);
		churchSelectDao = new ChurchSelectDao(this);  

		// The DAO's stored base URL prefixes every request below; a default is written when none
		// is stored.
		if(churchSelectDao.queryurl()== null || churchSelectDao.queryurl().equals("")){
			churchSelectDao.addfirsturl();
		}
		//设置右侧[A-Z]快速浏览条 背景透明
		layoutIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
		
		searchEt = (EditText) view1.findViewById(R.id.searchEt);
		
		listView = (ListView) view1.findViewById(R.id.listView1);
        chruchselectprogressBar = (ProgressBar) view1.findViewById(R.id.chruchselectprogressBar);
		// Runs on a worker thread only to post an empty message, so the marker work in
		// `handlermap` happens on the main thread after the list has loaded.
		Runnable runnablemap = new Runnable(){
			@Override
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();

				msg.setData(data);
				handlermap.sendMessage(msg);
			}
		};
		// Loads the selected client back from the DAO and fetches its campus list, using the
		// client's token as API key and its id as company id.
		Runnable runnablecon = new Runnable(){
			@Override
			public void run() {
				ChurchSelectDao churchSelectDao = new ChurchSelectDao(viewPageActivity.this);
			    arkClientModel= churchSelectDao.queryArkClient();
				String url =churchSelectDao.queryurl()+"/ArkCampus/"+"?API-KEY="+arkClientModel.getToken()+"&COMPANY_ID="+arkClientModel.getId();

				String json = httpRequest.doGet(url);
				Message msg = new Message();
				Bundle data = new Bundle();
                
				data.putString("json", json);

				msg.setData(data);
				handlerLoadcontactData.sendMessage(msg);
			}
		};
		// Subscribes to the client's token channel, then to token plus campus id for each parsed
		// entry. When parsing throws, only the token channel is kept, since the list becomes
		// empty.
		handlerLoadcontactData = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);


				String json = msg.getData().getString("json");
				try {
					
					//	增加当前 client 的 token 的 订阅
					mappush.put(arkClientModel.getToken(), 1);	
					channel(arkClientModel.getToken());
					listConData = httpRequest.analyticJsonByContact(json);
				} catch (Exception e) {
					listConData = new ArrayList<ContactModel>();
				}
				for(int i=0;i<listConData.size();i++){
					
					channel(arkClientModel.getToken()+String.valueOf(listConData.get(i).getId()));
					mappush.put(arkClientModel.getToken()+String.valueOf(listConData.get(i).getId()), 1);
					
				}



				churchSelectDao.addpush(mappush);

			}
		};
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);


				String json = msg.getData().getString("json");
				try {
                  
					  
					// Parses the client list; any exception here skips the adapter update but
					// still hides the progress bar and continues to the map step.
					listData = httpRequest.analyticJsonByArkClientModels(json);

					
					listData = ArkClientModel.SortIndex(listData, indexLetters);

					List<String> listname = new ArrayList<String>();
					List<ArkClientModel> listark= new ArrayList<ArkClientModel>();
					for(int i=0;i<listData.size();i++){
						
							listname.add(listData.get(i).getName().toUpperCase());
							listark.add(listData.get(i));
					}
					
					List<ArkClientModel> listdatanew= new ArrayList<ArkClientModel>();

				
					// Sorted upper-case names are de-duplicated with a LinkedHashSet, which keeps
					// sorted order. For names "beta", "Alpha" and "BETA", listname becomes ALPHA,
					// BETA. The loop below yields Alpha, beta, BETA, so entries with equal
					// upper-case names stay adjacent in their original order.
					Collections.sort(listname);
					Set<String> set = new LinkedHashSet<String>();  		    
					set.addAll(listname);
					listname.clear();
					listname.addAll(set);

					for(int j=0;j<listname.size();j++){
						for(int i=0;i<listData.size();i++){
							
							if(listname.get(j).equals(listData.get(i).getName().toUpperCase())){
								listdatanew.add(listData.get(i));
							}
						}
						
					}



					//删除重复的数据结束

					adapter = new ChurchSelectadapter(packageContext, listdatanew, indexLetters);

					listData = listdatanew;
					listView.setAdapter(adapter);  
					// A reload keeps the search box's filter, which the item click relies on.
					searchEt.setText(searchEt.getText().toString());
					// Removes any pending post of `runnable` from this handler's queue.
					handler.removeCallbacks(runnable);

					chruchselectprogressBar.setVisibility(View.GONE);


				} catch (Exception e) {
					e.printStackTrace();
					chruchselectprogressBar.setVisibility(View.GONE);
				}

				// Markers are built after each load attempt, including a failed parse, from
				// whatever `listData` holds then.
				new Thread(runnablemap).start();
			}

		};

		// The handler messages are delivered on the main looper only after onCreate returns, so
		// `handlermap`, assigned below, exists when the map step runs.
		new Thread(runnable).start();
		

		handlermap = new Handler(){
			@SuppressLint("NewApi")
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				try {
				// One marker per campus of each client; its title is the client name and its
				// snippet is "campus title:street address".
				for(int i=0;i<listData.size();i++){
					List<Campus> list = listData.get(i).getCampusList();
					for(int j=0;j<list.size();j++){
						
					LatLng end= new LatLng(list.get(j).getLat(), list.get(j).getLng());
					BitmapDescriptor bitmapDescriptor 
					= BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.target));
					
						mMarkOption = new MarkerOptions().icon(bitmapDescriptor);
					
					mMarkOption.draggable(true);
					mMarkOption.position(end);
					mMarkOption.title(listData.get(i).getName());
					mMarkOption.snippet(list.get(j).getTitle()+":"+list.get(j).getStreet_address());


					Marker mMarker = gMap.addMarker(mMarkOption);
					map.put(mMarker.getId(),listData.get(i).getId());


					// `starlat` and `starlng` are assigned further down in this handler, so this
					// uses the values left by an earlier run, zero on the first.
					double distance =LatLngD.Distance(starlng, starlat, list.get(j).getLng(), list.get(j).getLat());
					// Keeps the smallest distance; a zero distance resets the test, so the next
					// distance replaces it.
					if(min==0 || distance<min){
						min=distance;
					}
				  }
				}
				gMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				// The first tap on a marker only records its id and returns false, so the map
				// shows its info window as usual; tapping the same marker again opens the confirm
				// dialog.
				gMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(final Marker marker) {
						
					   if(mapisshowId!=null && !mapisshowId.equals("")){
						   if(mapisshowId.equals(marker.getId())){
							   new AlertDialog.Builder(viewPageActivity.this)
						       .setMessage("Are you sure you would like to select "+marker.getTitle()+" ?")
						       .setNegativeButton("No", new DialogInterface.OnClickListener() {
						           public void onClick(DialogInterface dialog, int which) { 
						        	  
						        	   
						       }
						   })
						   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						           public void onClick(DialogInterface dialog, int whichButton) {
						        	   
						        	   // Looks up the client behind the tapped marker, then finds
						        	   // that id in `listData` to run the selection steps.
						        	   int id = map.get(marker.getId());
						        	   for(int i=0;i<listData.size();i++){
												if(listData.get(i).getId()==id){
													ArkClientModel arkClient = listData.get(i);
						        	   churchSelectDao.addone(arkClient);


										//逐一取消当前id的所有订阅频道
										 Set<String> channels = PushService.getSubscriptions(packageContext);
									     Iterator<String> iterator = channels.iterator();
									     while(iterator.hasNext()) {
									    	String ch = iterator.next();
									    	PushService.unsubscribe(packageContext, ch);
									     }
								         // After all old channels are dropped, the default
								         // callback is set again so notifications still open
								         // PushIntent.
								         PushService.setDefaultPushCallback(packageContext, PushIntent.class);

											churchSelectDao.deletepush();
						        	   
											Intent intent = new Intent();

										Bundle bundle = new Bundle();
										
										
										bundle.putInt("id", arkClient.getId());
										bundle.putString("logo", arkClient.getLogo());
										bundle.putString("token", arkClient.getToken());
										bundle.putInt("hometheme", arkClient.getHometheme());
										bundle.putString("flageintent", "flageintent");
										ParseApplication parseApplication = ((ParseApplication)getApplicationContext());
										parseApplication.setLogo(arkClient.getLogo());
										parseApplication.setHometheme(arkClient.getHometheme());
										intent.putExtras(bundle);
										// Theme of the first stored client picks the target: 1 or
										// 2 open MainView, 3 or 4 open MainViewWindowsPhone, any
										// other value leaves the class unset.
										int hometheme = churchSelectDao.queryMany().get(0).getHometheme();
										if(hometheme==1){
											bundle.putInt("hometheme", 1);
											intent.setClass(viewPageActivity.this,MainView.class);
										}else if(hometheme==2){
												bundle.putInt("hometheme", 2);
												intent.setClass(viewPageActivity.this,MainView.class);
										}else if(hometheme==3){
											bundle.putInt("hometheme", 3);
											intent.setClass(viewPageActivity.this,MainViewWindowsPhone.class);
										}else if(hometheme==4){
											bundle.putInt("hometheme", 4);
											intent.setClass(viewPageActivity.this,MainViewWindowsPhone.class);
										}

										
										Map<String, String> dimensions = new HashMap<String, String>();
										dimensions.put("Client", String.valueOf(arkClient.getId()));
										dimensions.put("Name", arkClient.getName());
									    dimensions.put("Page", "ChurchSelect");
										ParseAnalytics.trackEvent("Stats", dimensions);
										 // Starts the subscription fetch for the newly saved
										 // client before this activity finishes; its result
										 // arrives on `handlerLoadcontactData`.
										 new Thread(runnablecon).start();
										startActivityForResult(intent,1);
										finish(); 
							}
							   }}
						   })
						   .show();}
						  }
					  
						mapisshowId = marker.getId();
						
						return false;
					}
				});
				

				gMap.setMyLocationEnabled(true);
				locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

				// Any exception in this block, such as no last known network location, skips the
				// remaining camera steps and is only printed.
				Location location1 = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				String best = locationManager.getBestProvider(getCriteria(), true);
				locationManager.getLastKnownLocation(best);
				starlat = location1.getLatitude();
				starlng = location1.getLongitude();
				start = new LatLng(starlat, starlng);

				gMap.moveCamera(CameraUpdateFactory.newLatLng(start));

                // Farther nearest campus gives a wider view. For example, min 3600 gives sqrt(4) =
                // 2 and zoom 13; min 90000 gives sqrt(100) = 10 and zoom 5.
                int zoom = (int)(15-Math.sqrt(min/900d));
				gMap.animateCamera(CameraUpdateFactory.zoomTo(zoom)); 
				}catch (Exception e) { 
					e.printStackTrace();
				}


			}           
		};
		
		tv_show = (TextView) view1.findViewById(R.id.tv);
		tv_show.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// position is checked against listData even when the filtered list is shown.
				if(listData.get(position) !=null){
					ArkClientModel arkClient;
					 // With search text present, position refers to the filtered `list`; otherwise
					 // it refers to the full `listData`.
					 if(searchEt.getText().toString()!=null &&!searchEt.getText().toString().equals("")){
					   arkClient = list.get(position);
					 }else{
						 arkClient = listData.get(position);
					 }

					if(arkClient!=null){
						churchSelectDao.addone(arkClient);


						//逐一取消当前id的所有订阅频道
						 Set<String> channels = PushService.getSubscriptions(packageContext);
					     Iterator<String> iterator = channels.iterator();
					     while(iterator.hasNext()) {
					    	String ch = iterator.next();
					    	PushService.unsubscribe(packageContext, ch);
					     }
				         PushService.setDefaultPushCallback(packageContext, PushIntent.class);

							churchSelectDao.deletepush();
						Intent intent = new Intent();

					Bundle bundle = new Bundle();

					bundle.putInt("id", arkClient.getId());
					bundle.putString("logo", arkClient.getLogo());
					bundle.putString("token", arkClient.getToken());
					bundle.putInt("hometheme", arkClient.getHometheme());
					bundle.putString("flageintent", "flageintent");
					ParseApplication parseApplication = ((ParseApplication)getApplicationContext());
					parseApplication.setLogo(arkClient.getLogo());
					parseApplication.setHometheme(arkClient.getHometheme());
					intent.putExtras(bundle);

					// Same theme-to-screen choice as the map confirm path: 1 and 2 lead to
					// MainView, 3 and 4 to MainViewWindowsPhone.
					int hometheme = churchSelectDao.queryMany().get(0).getHometheme();
					if(hometheme==1){
							bundle.putInt("hometheme", 1);
							intent.setClass(viewPageActivity.this,MainView.class);
					}else if(hometheme==2){
							bundle.putInt("hometheme", 2);
							intent.setClass(viewPageActivity.this,MainView.class);
					}else if(hometheme==3){
						bundle.putInt("hometheme", 3);
						intent.setClass(viewPageActivity.this,MainViewWindowsPhone.class);
					}else if(hometheme==4){
						bundle.putInt("hometheme", 4);
						intent.setClass(viewPageActivity.this,MainViewWindowsPhone.class);
					}

					Map<String, String> dimensions = new HashMap<String, String>();
					dimensions.put("Client", String.valueOf(arkClient.getId()));
					dimensions.put("Name", arkClient.getName());
				    dimensions.put("Page", "ChurchSelect");
					ParseAnalytics.trackEvent("Stats", dimensions);
					startActivityForResult(intent,1);

					// Unlike the map path, the activity is started first and the subscription
					// fetch after; both run before finish.
					new Thread(runnablecon).start();
					
					finish();  
					}
				}
			}
		});

		searchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Case-insensitive substring filter over `listData`. An empty query matches every
				// item, because indexOf("") returns 0. With no data loaded, `list` is emptied and
				// the adapter is left as it was.
				list = new ArrayList<ArkClientModel>();
			    if(listData!=null && listData.size()>0){
				for(int i=0;i<listData.size();i++){
					ArkClientModel item = listData.get(i);
					
					String name = item.getName();
					int k = name.toUpperCase().indexOf(s.toString().toUpperCase(),0); 
					if(k>=0){
						list.add(item);
					}
				}
				adapter = new  ChurchSelectadapter(packageContext, list, indexLetters);
				listView.setAdapter(adapter);
				if(s.toString()== null || s.toString().equals("")){
					listView.setAdapter(adapter);
				}  
			} }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});  

		// Ensures the item click and filter see a non-null list before the first load finishes.
		if(listData==null){
			listData = new ArrayList<ArkClientModel>();
		}
		
		
	}
	@Override
	public void onWindowFocusChanged(boolean paramBoolean) {
		System.out.println("layoutIndex.getHeight()="+layoutIndex.getHeight());
		// Splits the sidebar evenly among the 27 letters, e.g. 540 px gives 20 px per row. Runs on
		// every focus change, rebuilding the rows each time.
		height = layoutIndex.getHeight() / indexLetters.length;
		getIndexView();

	}
	/**
	 * 模拟手机卫星接收 属性条件
	 */
	public Criteria getCriteria() {
		Criteria c = new Criteria();

		// 所要求的精确度
		c.setAccuracy(Criteria.ACCURACY_FINE);
		// 是否需要速度信息?
		c.setSpeedRequired(false);
		// 返回信息是否包含费用说明?
		c.setCostAllowed(false);
		// 是否需要方向信息?
		c.setBearingRequired(false);
		// 是否需要海拔信息?
		c.setAltitudeRequired(false);
		// 所要求的电源消耗级别
		c.setPowerRequirement(Criteria.POWER_LOW);

		return c;

	}



	/***
	 * 获取添加的右侧[#A-Z]字母列表
	 */
	public void getIndexView() {
		// One LayoutParams object is shared by all letter rows, each height px tall. The rows of an
		// earlier call are removed first.
		layoutIndex.removeAllViews();
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,height);
		for (int i = 0; i < indexLetters.length; i++) {
			final TextView tv = new TextView(this);
			tv.setLayoutParams(params);
			tv.setText(indexLetters[i]);
			tv.setPadding(10, 0, 10, 0);
			layoutIndex.addView(tv); 
			// The same listener is set on the container on every pass; the last one set is the one
			// used.
			layoutIndex.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					float y = event.getY();
					// Row number from touch position. For example, with height 20 and y 65, index
					// is 3, the key is indexLetters[2] "B" and the list scrolls to the selector's
					// position for "B" plus one, while the bubble shows indexLetters[3] "C". Index
					// 0 always scrolls to the top.
					int index = (int) (y / height); 
					if (index > -1 && index < indexLetters.length) {
						String key = "";
						if(index==0){
							key = indexLetters[0];
						}else{
							key = indexLetters[index-1];
						}

						// Nothing scrolls when no adapter exists yet or the adapter's selector has
						// no entry for that letter.
						if (adapter!=null && adapter.getSelector().containsKey(key)) {
							int pos = 0;
							if(index==0){
								pos = 0;
							}else{
								pos = adapter.getSelector().get(key)+1;
							}
							if (listView.getHeaderViewsCount() > 0) {// 防止ListView有标题栏，本例中没有。
								listView.setSelectionFromTop(pos+ listView.getHeaderViewsCount(), 0);  
							} else {
								listView.setSelectionFromTop(pos, 0);// 滑动到对应项
							}
							tv_show.setVisibility(View.VISIBLE);
							tv_show.setText(indexLetters[index]);
						}
					}
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: 
						layoutIndex.setBackgroundColor(Color.parseColor("#606060"));
						break;

					case MotionEvent.ACTION_UP:
						layoutIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
						tv_show.setVisibility(View.INVISIBLE);
						break;
					default:
						break;
					}

					// Returning true keeps move and up events coming, so dragging along the bar
					// keeps scrolling and the up event clears the highlight.
					return true;
				}
			});

		}
	}

	Runnable runnable = new Runnable()  {   
		@Override   
		public void run() {  

			// Fetches the client list on a worker thread and hands the raw JSON to `handler`; a
			// failed request reaches `handler` as whatever doGet returns.
			String json =  httpRequest.doGet(churchSelectDao.queryurl()+"/ArkClients/list?API-KEY=YOUR_API_KEY&COMPANY_ID=587&type=CityLife");
            Log.e("url", churchSelectDao.queryurl()+"/ArkClients"+"?COMPANY_ID=587&type=CityLife");
			Message msg = new Message() ;
			Bundle data = new Bundle() ;
			data.putString("json", json) ;

			msg.setData(data) ;
			handler.sendMessage(msg) ;
		}   
	}; 

	private Timer timer;
	@Override
	protected void onRestart() {
		// The task cancels its own timer on first run, so coming back to this screen reloads the
		// client list once, about a second later.
		timer = new Timer(true);   
		TimerTask task = new TimerTask() {   
			@Override   
			public void run() {   
				new Thread(runnable).start();   
				timer.cancel();  
			}   
		};
		timer.schedule(task, 1000,1000);   
		super.onRestart();
	}
	/**
	 * These location callbacks are empty.
	 */
	@Override
	public void onLocationChanged(Location arg0) {

	}
	@Override
	public void onProviderDisabled(String provider) {
	}
	@Override
	public void onProviderEnabled(String provider) {
	}
	/**
	 * 创建channel订阅
	 */
	public  void channel(String channelname){

	       // Subscribes the package context to one channel with PushIntent as the activity to
	       // open, and sets PushIntent as the default callback too.
	       PushService.subscribe(packageContext, channelname, PushIntent.class);
	       PushService.setDefaultPushCallback(packageContext, PushIntent.class);

	}
	/** 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	 */ 
	public static int dip2px(Context context, float dpValue) { 
	    // Rounds to the nearest pixel for positive values: 7 dp at density 1.5 gives 10.5 + 0.5 =
	    // 11.
	    final float scale = context.getResources().getDisplayMetrics().density; 
	    return (int) (dpValue * scale + 0.5f); 
	} 
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
	
	private ArrayAdapter<String> adapters;
	/**
	 * 点击选择显示列表和地图
	 */
	 
	@SuppressLint("ResourceAsColor") class myOnClickListner implements OnClickListener {
	    private int index = 0;
	    /**
	     * Index 0 marks the list tab as active as soon as the listener is created, before any
	     * click.
	     */
	    public myOnClickListner(int i) {
	    	index = i;
			
	    	if(i==0){
	    		tabList.setBackgroundDrawable(getResources().getDrawable(R.drawable.huiback));
	    		tabMap.setBackgroundDrawable(getResources().getDrawable(R.drawable.whiltground));
	    	}
			
		}
	    @Override
	    public void onClick(View v) {
	      
	    	if(index == 0){
	    		tabList.setBackgroundDrawable(getResources().getDrawable(R.drawable.huiback));
	    		tabMap.setBackgroundDrawable(getResources().getDrawable(R.drawable.whiltground));
			}else if(index ==1){
				tabList.setBackgroundDrawable(getResources().getDrawable(R.drawable.whiltground));
	    		tabMap.setBackgroundDrawable(getResources().getDrawable(R.drawable.huiback));
			}
	      // Switches the pager to this tab's page; index 0 is the only page the adapter holds.
	      viewPager.setCurrentItem(index);
	    }
	}




}
