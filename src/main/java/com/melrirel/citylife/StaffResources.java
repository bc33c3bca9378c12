/*
 * Lists the staff resource titles from the staff_resources string array and opens
 * StaffResourcesDetailWeb for the tapped row. The detail screen gets a 1-based item number, the
 * row's title, and the id and token this screen was started with.
 */
package com.melrirel.citylife;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The eight staff resources; a tap opens the resource's page, item 1 to 8, with its title and
 * the extras "id" and "token" handed on.
 */
public class StaffResources extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list);
		final Bundle bundle = getIntent().getExtras();
		final String[] titles = getResources().getStringArray(R.array.staff_resources);
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(StaffResources.this, StaffResourcesDetailWeb.class);
				// Positions start at 0 and items start at 1, so the third row (position 2) sends
				// item 3.
				intent.putExtra("item", position + 1);
				intent.putExtra("title", titles[position]);
				// These are handed on unchanged from this screen's own extras, which are read at
				// tap time.
				intent.putExtra("id", bundle.getInt("id"));
				intent.putExtra("token", bundle.getString("token"));
				startActivity(intent);
			}
		});
	}
}
