package com.melrirel.utl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrirel.model.EventsModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Rows of the events list: the title, and under it the start in the client's timezone. A start
 * that does not parse is shown as it came.
 */
public class EventsAdapter extends ArrayAdapter<EventsModel> {
	private SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
	private SimpleDateFormat local = new SimpleDateFormat("EEE d MMM yyyy, h:mm a", Locale.US);

	public EventsAdapter(Context context, List<EventsModel> list, String timezone) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		local.setTimeZone(TimeZone.getTimeZone(timezone));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		EventsModel event = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(event.getTitle());
		String start = event.getStart();
		try {
			start = local.format(utc.parse(start));
		} catch (Exception e) {
		}
		((TextView) row.findViewById(android.R.id.text2)).setText(start);
		return row;
	}
}
