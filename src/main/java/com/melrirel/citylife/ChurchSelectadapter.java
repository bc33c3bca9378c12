package com.melrirel.citylife;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrirel.model.ArkClientModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the church list, one client name each, and for every index letter the position of the
 * last row filed under that letter or an earlier one (-1 when there is none).
 */
public class ChurchSelectadapter extends ArrayAdapter<ArkClientModel> {
	private Map<String, Integer> selector = new HashMap<String, Integer>();

	public ChurchSelectadapter(Context context, List<ArkClientModel> list, String[] letters) {
		super(context, android.R.layout.simple_list_item_1, list);
		List<String> order = Arrays.asList(letters);
		for (int i = 0; i < letters.length; i++) {
			int last = -1;
			for (int j = 0; j < list.size(); j++) {
				if (order.indexOf(ArkClientModel.indexLetter(list.get(j).getName(), letters)) <= i) {
					last = j;
				}
			}
			selector.put(letters[i], last);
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
