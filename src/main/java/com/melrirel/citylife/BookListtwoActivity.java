/*
 * Shows the bible's books as a plain list and, on a tap, opens the chosen book at chapter 1.
 * onCreate builds the handler before it starts the worker thread. The thread fetches the ArkBook
 * JSON and posts it in a Message to the handler, which parses it into listBook on the main thread
 * and fills the adapter with the book names. The click listener looks up listBook by row position,
 * so the row order and the list order must stay the same.
 */
package com.melrirel.citylife;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melrirel.model.Book;
import com.melrirel.utl.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of the bible; a tap opens the book at chapter 1 in BookcontentActivity.
 */
public class BookListtwoActivity extends Activity {
	private HttpRequest httpRequest;
	private ListView listView;
	/**
	 * The handler replaces this list rather than adding to it, and the adapter's row positions
	 * index into it.
	 */
	private List<Book> listBook = new ArrayList<Book>();
	/**
	 * run() reads this field when the thread runs, so it must be assigned before the thread
	 * starts.
	 */
	Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list);
		listView = (ListView) findViewById(R.id.list);
		httpRequest = new HttpRequest(this);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The same book list that BookcontentActivity steps through.
				String json = httpRequest.doGet("http://dashboard.example/api/bible/ArkBook?API-KEY=YOUR_API_KEY&COMPANY_ID=YOUR_COMPANY_ID");
				// doGet gives "" on failure, which parses to an empty list, so the screen then
				// shows no rows.
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		};
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				listBook = httpRequest.analyticJsonByBook(msg.getData().getString("json"));
				List<String> names = new ArrayList<String>();
				for (int i = 0; i < listBook.size(); i++) {
					names.add(listBook.get(i).getBookname());
				}
				listView.setAdapter(new ArrayAdapter<String>(BookListtwoActivity.this,
						android.R.layout.simple_list_item_1, names));
			}
		};
		// This comes after the handler is assigned, because the runnable reads the handler field.
		new Thread(runnable).start();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BookListtwoActivity.this, BookcontentActivity.class);
				intent.putExtra("book", listBook.get(position).getBookname());
				// The reader opens at chapter 1 of the tapped book, and finish() takes this list
				// off the back stack.
				intent.putExtra("position", 1);
				startActivity(intent);
				finish();
			}
		});
	}
}
