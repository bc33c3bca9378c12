/*
 * Feeds the campus filter popup and shows each Contance by its name in a one-line row.
 */
package com.melrirel.utl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrirel.model.Contance;

import java.util.List;

/**
 * Rows of the campus filter popup, one name each.
 */
public class ContanceAdapter extends ArrayAdapter<Contance> {

	public ContanceAdapter(Context context, List<Contance> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base row from simple_list_item_1 is a TextView, and setting the name replaces the
		// toString text that ArrayAdapter puts there.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getName());
		return row;
	}
}
