package com.melrirel.citylife;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrirel.model.ArkClientModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the church list, one client name each, and the list position where each index letter
 * first appears.
 */
public class ChurchSelectadapter extends ArrayAdapter<ArkClientModel> {
	private Map<String, Integer> selector = new HashMap<String, Integer>();

	public ChurchSelectadapter(Context context, List<ArkClientModel> list, String[] letters) {
		super(context, android.R.layout.simple_list_item_1, list);
		for (int i = 0; i < list.size(); i++) {
			String letter = ArkClientModel.indexLetter(list.get(i).getName(), letters);
			if (!selector.containsKey(letter)) {
				selector.put(letter, i);
			}
		}
	}

	public Map<String, Integer> getSelector() {
		return selector;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getName());
		return row;
	}
}
