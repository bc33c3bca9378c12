package com.melrirel.utl;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of the bible version popup, one version name each.
 */
public class GroupAdapter extends ArrayAdapter<String> {

	public GroupAdapter(Context context, List<String> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
